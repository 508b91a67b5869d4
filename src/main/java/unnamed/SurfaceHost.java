/*
 * Holds a React Native Fabric surface handler binding for one module name. It feeds the binding
 * initial props and layout constraints taken from the context's display metrics, RTL settings and
 * font scale. The surface and host references start empty in atomic holders, and getReactHost
 * reads the current host. updateLayoutConstraints recomputes the same locale and density inputs
 * around caller-supplied measurements.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeMap;
import com.facebook.react.fabric.SurfaceHandlerBinding;
import com.facebook.react.runtime.ReactHostImpl;

import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceHost implements ReactSurfaceHandle {
    public final SurfaceHandlerBinding binding;
    public Context context;
    public final AtomicReference surfaceRef;
    public final AtomicReference hostRef;

    public SurfaceHost(Context context, Bundle bundle, String str) {
        // Both calls fail fast with NullPointerException on a null context or name.
        context.getClass();
        str.getClass();
        SurfaceHandlerBinding surfaceHandlerBinding = new SurfaceHandlerBinding(str);
        this.binding = surfaceHandlerBinding;
        this.context = context;
        this.surfaceRef = new AtomicReference(null);
        this.hostRef = new AtomicReference(null);
        // Without a bundle, the props are null.
        surfaceHandlerBinding.setProps(bundle != null ? (NativeMap) Arguments.fromBundle(bundle) : null);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width and height are AT_MOST measure specs (Integer.MIN_VALUE is that mode), capped by
        // the screen size. The RTL flip preference defaults to true, and the font scale is 1
        // unless the feature flag enables it.
        surfaceHandlerBinding.setLayoutConstraints(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, Integer.MIN_VALUE), 0, 0, context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0).getBoolean("RCTI18nUtil_makeRTLFlipLeftAndRightStyles", true), RtlHelper.isRtl(context), displayMetrics.density, FeatureFlagsHolder.flags.enableFontScaleChangesUpdatingLayout() ? context.getResources().getConfiguration().fontScale : 1.0f);
    }

    public final ReactHostImpl getReactHost() {
        return (ReactHostImpl) this.hostRef.get();
    }

    /**
     * synchronized serialises concurrent updates. The four ints take the places of the
     * constructor's width spec, height spec and two zeros, while the other inputs are read fresh
     * from the context.
     */
    public final synchronized void updateLayoutConstraints(int i, int i2, int i3, int i4) {
        this.binding.setLayoutConstraints(i, i2, i3, i4, this.context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0).getBoolean("RCTI18nUtil_makeRTLFlipLeftAndRightStyles", true), RtlHelper.isRtl(this.context), this.context.getResources().getDisplayMetrics().density, FeatureFlagsHolder.flags.enableFontScaleChangesUpdatingLayout() ? this.context.getResources().getConfiguration().fontScale : 1.0f);
    }
}
