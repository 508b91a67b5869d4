// Stand-in for a launched coroutine: a CancellableJob that hands on to the kotlinx-coroutines Job.
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

class LaunchedJob(val job: Job) : CancellableJob {
  override fun cancel(cause: CancellationException?) = job.cancel(cause)
}
