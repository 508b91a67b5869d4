// Stand-in for React Native's host (its runtime can't run here): only its type is used.
package com.facebook.react.runtime

open class ReactHostImpl
