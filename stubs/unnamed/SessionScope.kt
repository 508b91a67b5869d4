// Stand-ins for the UI framework's text input session scope, its interceptor and request.
package unnamed

import kotlinx.coroutines.CoroutineScope

interface SessionScope {
  suspend fun start(request: SessionRequest): Nothing
  suspend fun runInScope(block: suspend (CoroutineScope) -> Nothing): Nothing
}

fun interface SessionInterceptor {
  suspend fun intercept(request: SessionRequest, source: SessionScope): Nothing
}

interface SessionRequest
