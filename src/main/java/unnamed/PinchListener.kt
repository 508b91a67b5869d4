/*
 * Multiplies each scale factor into the grid's pinchScale. Once the product passes 1.3 either way,
 * it asks for a one-column step and resets the product to 1.
 */
package unnamed

import android.view.ScaleGestureDetector
import expo.modules.cardgrid.CardGridView

/** Pinch to change columns: spreading past a step shows one column less, pinching one more. */
class PinchListener(val view: CardGridView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
  override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
    view.pinchScale = 1f
    return true
  }

  override fun onScale(detector: ScaleGestureDetector): Boolean {
    view.pinchScale *= detector.scaleFactor
    // For example, a product of 1.35 gives columns - 1 and 0.75 (below 1/1.3) gives columns + 1.
    // Between those values it returns early and keeps accumulating. A step outside min..max is
    // dropped, but the scale still resets.
    val next = view.columns + if (view.pinchScale > STEP) -1 else if (view.pinchScale < 1 / STEP) 1 else return true
    if (next in view.config.minColumns..view.config.maxColumns) view.step(next, detector.focusY)
    view.pinchScale = 1f
    return true
  }

  private companion object { const val STEP = 1.3f }
}
