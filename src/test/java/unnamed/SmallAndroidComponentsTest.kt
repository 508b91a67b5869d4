/*
 * Exercises three small Android helpers under Robolectric. A SpinnerDrawable rotates a little more
 * on each frame it schedules, and BackCallbackCompat registers and unregisters a back callback on
 * a window's dispatcher. BiometricAuthUtils reads the authentication type of a prompt result. Time
 * and queued work advance by idling the main looper.
 */
package unnamed

import android.app.Activity
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.hardware.biometrics.BiometricPrompt
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.window.OnBackInvokedDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.Reference
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SmallAndroidComponentsTest {
  /**
   * Runs main-looper tasks due within the next ms milliseconds, advancing the fake clock.
   */
  private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  @Test fun spinnerTurnsItsShareOfATurnEach20msFrameEitherWay() {
    val angles = ArrayList<Float>()
    val canvas = object : Canvas() {
      override fun rotate(degrees: Float) { angles += degrees }
    }
    val handler = Handler(Looper.getMainLooper())
    val spinner = SpinnerDrawable(ColorDrawable(0))
    // Drawable holds its callback weakly; keep this one reachable for the whole test.
    val callback = object : Drawable.Callback {
      override fun invalidateDrawable(who: Drawable) = who.draw(canvas)
      // Frames go onto the main looper tagged with the drawable so they can be removed; each
      // invalidation draws again into the recording canvas.
      override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) { handler.postAtTime(what, who, time) }
      override fun unscheduleDrawable(who: Drawable, what: Runnable) = handler.removeCallbacks(what, who)
    }
    spinner.callback = callback
    spinner.duration = 3000
    spinner.clockwise = true
    spinner.draw(canvas)
    idle(100)
    // At 3000 ms a turn, each 20 ms frame adds 360 * 20 / 3000 = 2.4 degrees, so 100 ms yields
    // five angles ending at 12.
    assertEquals(listOf(2.4f, 4.8f, 7.2f, 9.6f, 12f), angles.map { Math.round(it * 10) / 10f })
    spinner.clockwise = false
    idle(20)
    // Turning the other way, the next frame's 14.4 degrees is drawn as 360 - 14.4.
    assertEquals(360f - 14.4f, angles.last(), 1e-3f)
    Reference.reachabilityFence(callback)
  }

  @Test fun backCallbackRunsOnBackPressUntilUnregistered() {
    // Opts the app into back callbacks so back presses reach the dispatcher; window focus lets the
    // root take key events.
    RuntimeEnvironment.getApplication().applicationInfo.setEnableOnBackInvokedCallback(true)
    val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
    val root = activity.window.decorView.viewRootImpl
    // Sends a down and an up of the back key, then idles so the queued callback runs.
    val pressBack = {
      root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
      root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
      idle(0)
    }
    val runs = IntArray(2)
    val callback = BackCallbackCompat.createCallback { runs[0]++ }
    val dispatcher = BackCallbackCompat.findOnBackInvokedDispatcher(activity.window.decorView)
    BackCallbackCompat.register(dispatcher, callback)
    // A second callback at default priority is not called while the compat one is registered, and
    // takes the next press once that is unregistered.
    dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) { runs[1]++ }
    pressBack()
    assertEquals(listOf(1, 0), runs.toList())
    BackCallbackCompat.unregister(dispatcher, callback)
    pressBack()
    assertEquals(listOf(1, 1), runs.toList())
  }

  @Test fun authenticationTypeOfAResult() {
    val type = BiometricPrompt.AUTHENTICATION_RESULT_TYPE_DEVICE_CREDENTIAL
    // A result built with the device-credential type must report that same type.
    assertEquals(type, BiometricAuthUtils.getAuthenticationType(BiometricPrompt.AuthenticationResult(null, type)))
  }
}
