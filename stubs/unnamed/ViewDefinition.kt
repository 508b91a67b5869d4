// Stand-in for the Expo host's built view definition: what the host does with a view class.
package unnamed

import android.content.Context
import android.view.View
import kotlin.reflect.KClass

class ViewDefinition<V : View>(
  val viewClass: KClass<V>,
  val events: Set<String>,
  val props: Map<String, ViewProp<V, *>>,
  val viewHook: ((V) -> Unit)?,
  val asyncFunctions: Map<String, AsyncFunctionDefinition>,
  val groupView: ChildViewHandlers<V>?,
) {
  /** Creates the view with (Context, app context); its events are those this definition registered. */
  fun createView(context: Context, appContext: AppContext): V {
    appContext.viewEvents[viewClass.java] = events
    return viewClass.java.getConstructor(Context::class.java, AppContext::class.java).newInstance(context, appContext)
  }

  /** Sets a batch of props by name from JS values (unknown names are skipped), then runs the view hook. */
  fun setProps(view: V, values: Map<String, Any?>) {
    values.forEach { (name, value) -> props[name]?.set(view, value) }
    viewHook?.invoke(view)
  }

  /** Calls an async function by name with (view, args...). */
  fun call(view: V, name: String, vararg args: Any?) = asyncFunctions.getValue(name).call(listOf(view, *args))
}
