package unnamed

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView

/** The card grid's recycler: every touch goes to the scale detector, and once a pinch is in
 *  progress the rest of that gesture is taken from scrolling and the cells. */
class PinchRecyclerView(context: Context, val scaleDetector: ScaleGestureDetector) : RecyclerView(context) {
  private var pinching = false

  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    scaleDetector.onTouchEvent(event)
    if (event.actionMasked == MotionEvent.ACTION_DOWN) pinching = false
    if (!pinching && scaleDetector.isInProgress) {
      pinching = true
      val cancel = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }
      super.dispatchTouchEvent(cancel)
      cancel.recycle()
    }
    return pinching || super.dispatchTouchEvent(event)
  }
}
