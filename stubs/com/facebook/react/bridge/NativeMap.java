package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/** Stand-in for React Native's native-backed map: the entries as a plain map. */
public class NativeMap extends LinkedHashMap<String, Object> {
}
