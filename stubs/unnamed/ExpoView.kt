// Stand-in for the Expo host's view base (the host itself, Expo modules on React Native, can't run
// here): a LinearLayout that knows the app context it was created with.
package unnamed

import android.content.Context
import android.widget.LinearLayout

open class ExpoView(context: Context, val appContext: AppContext) : LinearLayout(context) {
  open val shouldUseAndroidLayout: Boolean = false
}
