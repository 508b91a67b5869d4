// Stand-in for the Expo host's built module definition: its name and the views it exports.
package unnamed

class ModuleDefinitionSpec(val name: String, val views: List<ViewDefinition<*>>)
