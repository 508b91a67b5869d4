// Stand-in for the Expo host's factory of deferred types.
package unnamed

import kotlin.reflect.KType

object DeferredTypes {
  fun fromKType(kType: KType) = DeferredType(kType) { kType }
}
