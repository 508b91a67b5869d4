package unnamed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips a badge's image to the rounded corners of its background: radius 6% of the width. */
class ClipOutlineProvider(val mode: Int) : ViewOutlineProvider() {
  override fun getOutline(view: View, outline: Outline) {
    outline.setRoundRect(0, 0, view.width, view.height, view.width * 0.06f)
  }
}
