package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Stand-in for React Native's I18nUtil RTL check: RTL when forced in its preferences, or when
 * allowed there (the default) and the context's layout direction is RTL.
 */
public final class RtlHelper {
    public static boolean isRtl(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0);
        return prefs.getBoolean("RCTI18nUtil_forceRTL", false) || (prefs.getBoolean("RCTI18nUtil_allowRTL", true)
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }
}
