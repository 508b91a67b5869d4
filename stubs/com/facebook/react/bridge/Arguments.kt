// Stand-in for React Native's argument conversions: a bundle's entries as a map, nested bundles
// as nested maps.
package com.facebook.react.bridge

import android.os.Bundle

object Arguments {
  @JvmStatic
  fun fromBundle(bundle: Bundle): NativeMap = NativeMap().apply {
    for (key in bundle.keySet()) bundle.get(key).let { put(key, if (it is Bundle) fromBundle(it) else it) }
  }
}
