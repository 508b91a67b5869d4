// Stand-in for React Native's native-backed map: the entries as a plain map.
package com.facebook.react.bridge

open class NativeMap : LinkedHashMap<String, Any?>()
