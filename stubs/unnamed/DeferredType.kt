// Stand-in for the Expo host's lazily known type: the resolved type, else the provider's.
package unnamed

import kotlin.reflect.KType

class DeferredType(resolved: KType?, provider: () -> KType) {
  val kType: KType by lazy { resolved ?: provider() }
}
