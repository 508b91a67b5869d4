// Stand-in for React Native's surface handler binding (native there): keeps the module name,
// props and layout constraints it is given.
package com.facebook.react.fabric

import com.facebook.react.bridge.NativeMap

class SurfaceHandlerBinding(val moduleName: String) {
  var props: NativeMap? = null

  /** widthSpec, heightSpec, offsetX, offsetY, doLeftAndRightSwapInRTL, isRTL, pixelDensity, fontScale. */
  var layoutConstraints: List<Any> = emptyList()

  fun setLayoutConstraints(widthSpec: Int, heightSpec: Int, offsetX: Int, offsetY: Int, doLeftAndRightSwapInRTL: Boolean, isRTL: Boolean, pixelDensity: Float, fontScale: Float) {
    layoutConstraints = listOf(widthSpec, heightSpec, offsetX, offsetY, doLeftAndRightSwapInRTL, isRTL, pixelDensity, fontScale)
  }
}
