// Stand-in for the Expo host's app context: carries a view's events to the host.
package unnamed

import android.view.View

class AppContext(val dispatcher: (view: View, name: String, payload: Map<String, Any?>) -> Unit) {
  /** The events each view class's definition registered; a view created through it adds them. */
  val viewEvents = HashMap<Class<*>, Set<String>>()
}
