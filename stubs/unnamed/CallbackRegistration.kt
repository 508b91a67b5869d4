// Stand-in for the UI framework's registration handle: cancel() unregisters the callback.
package unnamed

fun interface CallbackRegistration {
  fun cancel()
}
