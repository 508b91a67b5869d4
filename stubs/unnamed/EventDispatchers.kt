// Stand-in for the Expo host's event delegate: `val onX: EventDispatcher by EventDispatchers.of(view)` is the event named onX.
package unnamed

import kotlin.properties.ReadOnlyProperty

object EventDispatchers {
  fun of(view: ExpoView) = ReadOnlyProperty<Any?, EventDispatcher> { _, property -> EventDispatcher(view, property.name) }
}
