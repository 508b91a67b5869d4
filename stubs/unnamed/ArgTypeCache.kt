// Stand-in for the Expo host's cache of prebuilt argument types for plain classes, keyed by class
// and nullability.
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.typeOf

object ArgTypeCache {
  private val cache by lazy {
    listOf(typeOf<Int>(), typeOf<Double>(), typeOf<Boolean>(), typeOf<String>())
      .associate { Pair(it.classifier as KClass<*>, false) to ArgType(DeferredTypes.fromKType(it), null) }
  }

  fun entries(): Map<Pair<KClass<*>, Boolean>, ArgType> = cache
}
