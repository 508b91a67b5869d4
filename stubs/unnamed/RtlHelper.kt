// Stand-in for React Native's I18nUtil RTL check: RTL when forced in its preferences, or when
// allowed there (the default) and the context's layout direction is RTL.
package unnamed

import android.content.Context
import android.view.View

object RtlHelper {
  @JvmStatic
  fun isRtl(context: Context): Boolean {
    val prefs = context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0)
    return prefs.getBoolean("RCTI18nUtil_forceRTL", false) ||
      prefs.getBoolean("RCTI18nUtil_allowRTL", true) && context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
  }
}
