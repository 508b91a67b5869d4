// Stand-in for the Expo host's event delegate: `val onX: ri9 by reb.a(view)` is the event named onX.
package unnamed

import kotlin.properties.ReadOnlyProperty

object reb {
  fun a(view: as2) = ReadOnlyProperty<Any?, ri9> { _, property -> ri9(view, property.name) }
}
