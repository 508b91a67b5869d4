// Stand-in for the UI framework's modifier node base: attach, detach and reset hooks, and the
// node's coroutine scope (on the main thread).
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

abstract class ModifierNodeBase {
  val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

  open fun onAttach() {}

  open fun onDetach() {}

  open fun onReset() {}
}
