// Stand-in for the Expo host's module definition builder.
package unnamed

import kotlin.reflect.KClass

class ModuleDefinitionComposer(module: ModuleBase) {
  private var name = module.javaClass.simpleName
  private val converters = HashMap<KClass<*>, (Any?) -> Any?>()
  private val views = ArrayList<ViewDefinition<*>>()

  fun setName(name: String) { this.name = name }

  /** Converters for declared types that are not plain JS values, shared with the module's views. */
  fun typeConverters() = converters

  fun registerView(view: ViewDefinition<*>) { views.add(view) }

  fun build() = ModuleDefinitionSpec(name, views.toList())
}
