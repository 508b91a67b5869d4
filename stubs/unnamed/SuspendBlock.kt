// Stand-in for the node's delayed-report coroutine body: waits the node's delayMillis, then
// reports. The continuation and mode (27, the only one used) are the compiled lambda's.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SuspendBlock(val node: ThresholdVisibilityNode, continuation: Continuation<*>?, mode: Int) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    delay(node.delayMillis)
    node.notifyChange()
  }
}
