package unnamed;

/** Stand-in for React Native's feature flags: the one flag read here, settable, off by default. */
public final class FeatureFlagsHolder {
    public static final FeatureFlagsHolder flags = new FeatureFlagsHolder();

    public boolean fontScaleChangesUpdatingLayout;

    public boolean enableFontScaleChangesUpdatingLayout() {
        return fontScaleChangesUpdatingLayout;
    }
}
