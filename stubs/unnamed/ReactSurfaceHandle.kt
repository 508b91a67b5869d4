// Stand-in for React Native's surface interface: its host and its layout constraints.
package unnamed

import com.facebook.react.runtime.ReactHostImpl

interface ReactSurfaceHandle {
  fun getReactHost(): ReactHostImpl?

  fun updateLayoutConstraints(widthSpec: Int, heightSpec: Int, offsetX: Int, offsetY: Int)
}
