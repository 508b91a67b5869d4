// Stand-in for the UI framework's node that hears when its placement is invalidated.
package unnamed

interface PlacementAwareNode {
  fun onPlacementInvalidated()
}
