/*
 * Checks what a ThresholdVisibilityNode reports through its callback. It reports true once at
 * least the threshold share has stayed shown for the delay, and false at once when it drops below.
 * A rise undone within the delay reports nothing, detaching reports false, and nothing follows
 * after that. Layout goes in through LayoutCallbacks with packed coordinates, and the delay runs
 * by idling the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThresholdVisibilityNodeTest {
    private final List<Object> reports = new ArrayList<>();

    private ThresholdVisibilityNode attach(long delayMillis, float threshold) {
        ThresholdVisibilityNode node = new ThresholdVisibilityNode(delayMillis, threshold, visible -> {
            reports.add(visible);
            return Unit.INSTANCE;
        });
        node.onAttach();
        return node;
    }

    /**
     * High goes in the upper 32 bits and low is masked to 32 bits, so a negative low such as -50
     * does not overwrite the upper half.
     */
    private static long pack(int high, int low) {
        return ((long) high << 32) | (low & 0xffffffffL);
    }

    /** The layout side places the node's 100x100 box at (0, top) in a 100x100 container. */
    private static void layOut(ThresholdVisibilityNode node, int top) {
        LayoutCallbacks.layout(node, new LayoutBounds(pack(0, top), pack(100, top + 100), pack(100, 100)));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void reportsVisibleAfterDelayInvisibleAtOnceAndNothingForAnUndoneFlip() {
        ThresholdVisibilityNode node = attach(500, 0.5f);
        layOut(node, 0);
        idle(499);
        assertEquals(List.of(), reports);
        idle(1);
        assertEquals(List.of(true), reports);
        layOut(node, 60); // 40% shown, under the threshold
        assertEquals(List.of(true, false), reports);
        layOut(node, 40); // 60% shown, then hidden again within the delay
        idle(200);
        // Moved fully out before 500 ms pass, so the pending true is dropped and, already reported
        // hidden, no further report is made.
        layOut(node, 100);
        idle(1000);
        assertEquals(List.of(true, false), reports);
    }

    @Test
    public void detachReportsInvisibleAndEndsTheRegistration() {
        ThresholdVisibilityNode node = attach(500, 0.5f);
        layOut(node, 0);
        idle(500);
        node.onDetach();
        // Detaching after the visible report sends false.
        assertEquals(List.of(true, false), reports);
        layOut(node, 0);
        // After detaching, new layouts and waiting produce no reports.
        idle(1000);
        assertEquals(List.of(true, false), reports);
    }

    @Test
    public void fullCoverOfTheContainerMeetsAThresholdOfOneWithoutDelay() {
        ThresholdVisibilityNode node = attach(0, 1f);
        // The box spans 200 by 200 around the 100 by 100 container, covering all of it; with zero
        // delay, true is reported without idling.
        LayoutCallbacks.layout(node, new LayoutBounds(pack(-50, -50), pack(150, 150), pack(100, 100)));
        assertEquals(List.of(true), reports);
    }
}
