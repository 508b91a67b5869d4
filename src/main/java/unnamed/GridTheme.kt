package unnamed

import android.graphics.Typeface

/** Card grid theme: colours, the missing rows' opacity, and the regular and bold fonts. */
data class GridTheme(
  val background: Int, val sectionText: Int, val missingText: Int, val missingOpacity: Float, val badgeBackground: Int,
  val cellBackground: Int, val missingBackground: Int, val badgeText: Int, val dot: Int, val font: Typeface, val boldFont: Typeface,
)
