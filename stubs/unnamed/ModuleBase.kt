// Stand-in for the Expo host's module base: a module hands the host its definition.
package unnamed

abstract class ModuleBase {
  abstract fun definition(): ModuleDefinitionSpec
}
