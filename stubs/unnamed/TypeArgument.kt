// Stand-in for the Expo host's type descriptor: a Java class, its nullability and type arguments.
package unnamed

class TypeArgument(val cls: Class<*>, val nullable: Boolean, val args: List<TypeArgument>?)
