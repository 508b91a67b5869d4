/*
 * Checks how SurfaceHost builds its binding. Initial props come from a Bundle turned into nested
 * maps, and layout constraints start as at-most measure specs of the display size. Font scale is
 * set to 1.5 for every test but reaches the constraints only while the
 * fontScaleChangesUpdatingLayout flag is on. The flag is reset after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View.MeasureSpec;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SurfaceHostTest {
    private Context context;

    @Before
    public void setUp() {
        RuntimeEnvironment.setFontScale(1.5f);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The flag is shared state, so leaving it on would change later tests.
        FeatureFlagsHolder.flags.fontScaleChangesUpdatingLayout = false;
    }

    @Test
    public void takesPropsAndConstraintsFromTheDisplayWithoutFontScaleWhenTheFlagIsOff() {
        Bundle nested = new Bundle();
        nested.putInt("count", 2);
        Bundle bundle = new Bundle();
        bundle.putString("title", "Cards");
        bundle.putBundle("filter", nested);
        SurfaceHost host = new SurfaceHost(context, bundle, "CardGrid");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The nested Bundle becomes a nested map alongside the string value.
        assertEquals(Map.of("title", "Cards", "filter", Map.of("count", 2)), host.binding.getProps());
        // Width and height specs, two zero values, two booleans that follow the stored RTL
        // preferences, density and font scale; with the flag off the scale is 1 despite the 1.5
        // setting.
        assertEquals(List.of(MeasureSpec.makeMeasureSpec(metrics.widthPixels, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(metrics.heightPixels, MeasureSpec.AT_MOST), 0, 0, true, false,
                metrics.density, 1f), host.binding.getLayoutConstraints());
    }

    @Test
    public void updateReplacesConstraintsWithRtlPreferencesAndFontScaleWhenTheFlagIsOn() {
        SurfaceHost host = new SurfaceHost(context, null, "CardGrid");
        FeatureFlagsHolder.flags.fontScaleChangesUpdatingLayout = true;
        // Stored before the update so the new constraints pick these preferences up, flipping both
        // booleans from true, false to false, true.
        context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0).edit()
                .putBoolean("RCTI18nUtil_forceRTL", true)
                .putBoolean("RCTI18nUtil_makeRTLFlipLeftAndRightStyles", false)
                .commit();
        // The four numbers replace the leading values of the constraints as given.
        host.updateLayoutConstraints(300, 400, 7, 9);
        // A null Bundle leaves the binding with no props.
        assertNull(host.binding.getProps());
        assertEquals(List.of(300, 400, 7, 9, false, true, context.getResources().getDisplayMetrics().density, 1.5f),
                host.binding.getLayoutConstraints());
    }
}
