package com.facebook.react.bridge;

import android.os.Bundle;

/** Stand-in for React Native's argument conversions: a bundle as a map, nested bundles nested. */
public final class Arguments {
    public static NativeMap fromBundle(Bundle bundle) {
        NativeMap map = new NativeMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, value instanceof Bundle ? fromBundle((Bundle) value) : value);
        }
        return map;
    }
}
