package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import expo.modules.cardgrid.CardGridView

/** Takes the column change's snapshot off the recycler's overlay when its crossfade ends. */
class SnapshotRemover(val view: CardGridView, val overlay: Drawable) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) = view.recycler.overlay.remove(overlay)
}
