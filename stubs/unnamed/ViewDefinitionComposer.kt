// Stand-in for the Expo host's view definition builder.
package unnamed

import android.view.View
import kotlin.reflect.KClass

class ViewDefinitionComposer<V : View>(
  private val viewKClass: KClass<V>,
  viewType: DeferredType,
  private val converters: MutableMap<KClass<*>, (Any?) -> Any?>,
) {
  private val eventNames = LinkedHashSet<String>()
  private val props = LinkedHashMap<String, ViewProp<V, *>>()
  private val functions = LinkedHashMap<String, AsyncFunctionDefinition>()
  private var children: ChildViewHandlers<V>? = null
  var viewHook: ((V) -> Unit)? = null

  fun events(vararg names: String) { eventNames.addAll(names) }

  fun props() = props

  fun typeConverters() = converters

  fun asyncFunctions() = functions

  fun viewClass() = viewKClass

  fun groupView() = children

  fun setGroupView(handlers: ChildViewHandlers<V>) { children = handlers }

  fun build() = ViewDefinition(viewKClass, eventNames.toSet(), props.toMap(), viewHook, functions.toMap(), children)
}
