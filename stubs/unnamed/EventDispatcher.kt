// Stand-in for the Expo host's event callback: invoking it with a payload sends the event to the
// host, when the view's definition registered that event name.
package unnamed

class EventDispatcher(val view: ExpoView, val name: String) {
  operator fun invoke(payload: Map<String, Any?>) {
    val context = view.appContext
    if (name in context.viewEvents[view.javaClass].orEmpty()) context.dispatcher(view, name, payload)
  }
}
