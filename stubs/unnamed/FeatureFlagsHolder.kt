// Stand-in for React Native's feature flags: the one flag read here, settable, off by default.
package unnamed

object FeatureFlagsHolder {
  @JvmField val flags = Flags()

  class Flags {
    @JvmField var fontScaleChangesUpdatingLayout = false

    fun enableFontScaleChangesUpdatingLayout() = fontScaleChangesUpdatingLayout
  }
}
