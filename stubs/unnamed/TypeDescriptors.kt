// Stand-in for the Expo host's type descriptors of declared argument and prop types.
package unnamed

object TypeDescriptors {
  val STRING = of(String::class.java, false, null)
  val INT = of(Int::class.java, false, null)
  val DOUBLE = of(Double::class.java, false, null)
  val BOOLEAN = of(Boolean::class.java, false, null)

  fun of(cls: Class<*>, nullable: Boolean, args: List<TypeArgument>?) = TypeArgument(cls, nullable, args)

  fun generic(cls: Class<*>, nullable: Boolean, args: List<TypeArgument>) = of(cls, nullable, args)
}
