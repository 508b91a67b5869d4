// Stand-in for the Expo host's group view: how the host adds, reads, counts and removes a view's
// children.
package unnamed

import android.view.View

class ChildViewHandlers<V : View>(
  val add: (V, View, Int) -> Unit,
  val getAt: (V, Int) -> View?,
  val count: (V) -> Int,
  val remove: (V, View) -> Unit,
  val removeAt: (V, Int) -> Unit,
)
