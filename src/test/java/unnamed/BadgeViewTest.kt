/*
 * Checks a BadgeView laid out at 200 by 280 px. Its background and its image's outline share a 12
 * px corner radius, and two draws with different BadgeInfo values together yield one "3×" label
 * and two circles. Pressing dims it to 0.8 alpha and releasing restores it, and it reports itself
 * to accessibility as a button.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BadgeViewTest {
  @Test fun pillAboveOneDotsRoundedImagePressedAlphaAndButtonRole() {
    val badge = BadgeView(RuntimeEnvironment.getApplication())
    badge.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(280, View.MeasureSpec.EXACTLY))
    badge.layout(0, 0, 200, 280)
    assertEquals(12f, badge.background.cornerRadius)
    // Fills a fresh Outline from the image's outline provider so the clip radius it sets can be
    // read back.
    val outline = Outline().also { badge.image.outlineProvider.getOutline(badge.image, it) }
    assertEquals(12f, outline.radius)

    val texts = ArrayList<String>()
    var dots = 0
    // Records each label and counts each circle, so both draws below are tallied together:
    // BadgeInfo(3, 2) then BadgeInfo(1, 0) must give only the label "3×" and two circles in all.
    val canvas = object : Canvas() {
      override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts += text }
      override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { dots++ }
    }
    badge.badge = BadgeInfo(3, 2)
    badge.draw(canvas)
    badge.badge = BadgeInfo(1, 0)
    badge.draw(canvas)
    assertEquals(listOf("3×") to 2, texts to dots)

    badge.isPressed = true
    assertEquals(0.8f, badge.alpha)
    badge.isPressed = false
    assertEquals(1f, badge.alpha)
    assertEquals("android.widget.Button", badge.accessibilityClassName)
  }
}
