// Stand-in for the Expo host's async function: the host calls it by name with JS values, each
// converted by its argument type; it runs on the caller's (main) thread and returns the body's result.
package unnamed

abstract class AsyncFunctionDefinition(
  val name: String,
  private val argTypes: Array<ArgType>,
  private val body: (Array<out Any?>) -> Any?,
  val kind: Int,
) {
  /** Resolves the argument types once, so that a bad type fails while the module is defined. */
  fun prepare() = argTypes.forEach { it.type.kType }

  fun call(args: List<Any?>): Any? = body(Array(args.size) { argTypes[it].convert(args[it]) })
}
