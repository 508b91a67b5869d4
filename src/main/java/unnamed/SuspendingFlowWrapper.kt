package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * A [SessionScope] that delegates to [source] but hands [start] to [interceptor],
 * publishing the running session in [reference].
 */
class SuspendingFlowWrapper(
  val source: SessionScope,
  val reference: AtomicReference<Any?>,
  val interceptor: SessionInterceptor,
) : SessionScope by source {
  /**
   * Nothing as the return type means start never returns normally.
   */
  override suspend fun start(request: SessionRequest): Nothing {
    val initialize: (Any?) -> Any? = { scope -> scope }
    val session: suspend () -> Nothing = { interceptor.intercept(request, source) }
    // The scope is published to reference before the intercepted session runs, so it is visible
    // during the session.
    runInScope { scope ->
      reference.set(initialize(scope))
      session()
    }
  }
}
