// Stand-in for the Expo host's view prop: converts a JS value by its type and hands it to the setter.
package unnamed

import android.view.View

class ViewProp<V : View, T>(val name: String, val type: ArgType, val setter: (V, T) -> Unit) {
  @Suppress("UNCHECKED_CAST")
  fun set(view: V, value: Any?) = setter(view, type.convert(value) as T)
}
