/*
 * Unpacks a ThemeBundle into typed colour, typography and shape fields; each cast throws
 * ClassCastException if the bundle holds another type.
 */
package unnamed;

public final class AppDependencies {
    public final AppColors colors;
    public final AppTypography typography;
    public final AppShapes shapes;

    public AppDependencies(ThemeBundle dependencies) {
        this.colors = (AppColors) dependencies.colors;
        this.typography = (AppTypography) dependencies.typography;
        this.shapes = (AppShapes) dependencies.shapes;
    }
}
