package example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import expo.modules.cardgrid.CardGridView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.CardGridModule
import unnamed.ViewDefinition
import unnamed.AppContext

/** The host's part for the card grid: the module's definition creates the CardGrid view in an
 *  Activity at a phone's size, sends it the props a screen would, hosts a header, changes columns,
 *  scrolls, prints every event it receives and writes a picture of the screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-xxhdpi")
class CardGridExample {
  @Test
  fun run() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val module = CardGridModule().definition()
    @Suppress("UNCHECKED_CAST")
    val grid = module.views.single() as ViewDefinition<CardGridView>
    val host = AppContext { view, name, payload -> println("${module.name} event $name from ${view.javaClass.simpleName}: $payload") }
    val view = grid.createView(activity, host)
    activity.setContentView(view)

    // Three sections of nine cards; the fifth has no image. JS numbers arrive as Double.
    val colours = listOf("teal", "blue", "orange", "purple").map { File("example/images/$it.png").absolutePath }
    val data = listOf("Sea", "Sun", "Sky").flatMapIndexed { s, title ->
      listOf(mapOf("key" to title, "title" to title)) + (1..9).map { n ->
        mapOf(
          "key" to "$title$n", "label" to "$title $n", "image" to colours[(s + n) % 4].takeIf { n != 5 },
          "count" to (n % 3 + 1).toDouble(), "dots" to (n % 2).toDouble(),
        )
      }
    }
    val theme = mapOf("background" to "#101418", "sectionText" to "#E0E0E0", "missingText" to "#B0B8C0", "cellBackground" to "#1E2530", "fontFamily" to "sans-serif")
    grid.setProps(view, mapOf("data" to data, "columns" to 3.0, "gaps" to listOf(12.0, 8.0, 6.0, 4.0), "theme" to theme))
    settle()

    val header = TextView(activity).apply {
      text = "My collection"
      textSize = 22f
      setTextColor(Color.WHITE)
      gravity = Gravity.CENTER
      setPadding(0, 40, 0, 40)
    }
    grid.groupView!!.add(view, header, 0)
    // The host lays out the children it adds: full width, its own height.
    header.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
    header.layout(0, 0, view.width, header.measuredHeight)
    settle()

    grid.setProps(view, mapOf("columns" to 4.0))
    settle()
    grid.call(view, "scrollToSection", "Sky", false)
    settle()
    grid.call(view, "scrollToOffset", 0.0, false)
    settle()

    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    val file = File("target/cardgrid-example.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Wrote ${file.path} (${bitmap.width} x ${bitmap.height})")
  }

  /** Runs the main looper while Glide decodes the images on its own threads. */
  private fun settle() = repeat(10) {
    Thread.sleep(30)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
  }
}
