package unnamed

/** The theme parts that [AppDependencies] hands on: colours, typography and shapes. */
class ThemeBundle(@JvmField val colors: Any?, @JvmField val typography: Any?, @JvmField val shapes: Any?)

class AppColors

class AppTypography

class AppShapes
