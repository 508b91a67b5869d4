// Stand-in for a coroutine job handle as the node sees it: cancel(cause).
package unnamed

import kotlinx.coroutines.CancellationException

interface CancellableJob {
  fun cancel(cause: CancellationException?)
}
