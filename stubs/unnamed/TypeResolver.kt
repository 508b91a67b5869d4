// Stand-in for the Expo host's type resolver: turns a type descriptor into a Kotlin type.
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

object TypeResolver {
  fun resolve(t: TypeArgument): KType = object : KType {
    override val classifier = t.cls.kotlin
    override val arguments = t.args.orEmpty().map { KTypeProjection.invariant(resolve(it)) }
    override val isMarkedNullable = t.nullable
    override val annotations = emptyList<Annotation>()
  }
}
