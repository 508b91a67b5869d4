// Stand-in for React Native's edge-to-edge feature flag (WindowUtilKt); the host sets it.
package com.facebook.react.views.view

var isEdgeToEdgeFeatureFlagOn: Boolean = false
