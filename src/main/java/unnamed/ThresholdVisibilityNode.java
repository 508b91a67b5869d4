/*
 * A modifier node that reports through onChanged whether enough of its layout bounds lie inside
 * its container. updateVisibility computes the visible fraction and tracks it in visible, while
 * notified holds the last value reported. A change is reported at once, or through a launched job
 * when the node becomes visible with a positive delay. Detach, reset and placement invalidation
 * all clear visibility, and report false if true was the last value reported.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ThresholdVisibilityNode extends ModifierNodeBase implements PlacementAwareNode, EnvironmentAwareNode {
    public CallbackRegistration timer;
    public LaunchedJob pendingJob;
    public boolean visible;
    public boolean notified;
    public LayoutBounds bounds;
    public long delayMillis;
    public float threshold;
    public Function1 onChanged;
    public final NodeCallback callback;

    public ThresholdVisibilityNode(long delayMillis, float threshold, Function1 onChanged) {
        this.delayMillis = delayMillis;
        this.threshold = threshold;
        this.onChanged = onChanged;
        this.callback = new NodeCallback(5, this);
    }

    @Override
    public final void onPlacementInvalidated() {
        resetVisibility();
    }

    @Override
    public final void onAttach() {
        CallbackRegistration registration = this.timer;
        if (registration != null) {
            registration.cancel();
        }
        // Any earlier registration is cancelled first, so only one callback stays registered.
        this.timer = LayoutCallbacks.register(this, this.callback);
    }

    @Override
    public final void onDetach() {
        CallbackRegistration registration = this.timer;
        if (registration != null) {
            registration.cancel();
        }
        // After the registration is cancelled, a reported visible state is withdrawn by the reset.
        resetVisibility();
    }

    @Override
    public final void onReset() {
        resetVisibility();
        CancellableJob job = this.pendingJob;
        if (job != null) {
            job.cancel(null);
        }
        this.pendingJob = null;
        this.visible = false;
        this.bounds = null;
    }

    public final void updateVisibility(float minFraction, LayoutBounds layoutBounds) {
        this.bounds = layoutBounds;
        long size = layoutBounds.containerSize;
        // The packed longs hold x or width in the high 32 bits and y or height in the low 32 bits.
        int width = (int) (size >> 32);
        int height = (int) size;
        long topLeft = layoutBounds.topLeft;
        int left = (int) (topLeft >> 32);
        boolean z = false;
        int clippedLeft = Math.min(Math.max(left, 0), width);
        int top = (int) topLeft;
        int clippedTop = Math.min(Math.max(top, 0), height);
        long bottomRight = layoutBounds.bottomRight;
        int right = (int) (bottomRight >> 32);
        int clippedRight = Math.max(Math.min(right, width), 0);
        int bottom = (int) bottomRight;
        // visible area relative to the smaller of the container and the node
        float fraction = (float) Math.max((Math.max(Math.min(bottom, height), 0) - clippedTop) * (clippedRight - clippedLeft), 0)
                / Math.min(height * width, (bottom - top) * (right - left));
        // For example, with a 100x100 container and a node from (50,0) to (150,100), the visible
        // 50x100 over min(10000, 10000) is 0.5. That fails a threshold of 0.5, because the test is
        // strict. A zero-sized node gives 0/0, which is NaN and fails both tests.
        if (fraction > minFraction || fraction == 1.0f) {
            z = true;
        }
        // Only a change of visible cancels pending work. If visibility flips back before the job
        // runs, the job is cancelled, and since visible again equals notified, nothing is
        // reported.
        if (z != this.visible) {
            this.visible = z;
            CancellableJob job = this.pendingJob;
            if (job != null) {
                job.cancel(null);
            }
            this.pendingJob = null;
            if (z != this.notified) {
                // Becoming visible with a positive delay hands reporting to a launched job instead
                // of calling onChanged now. Becoming hidden is reported immediately.
                if (z && this.delayMillis > 0L) {
                    this.pendingJob = CoroutineLauncher.launch(getCoroutineScope(), null, null, new SuspendBlock(this, null, 27), 3);
                    return;
                }
                notifyChange();
            }
        }
    }

    public final void resetVisibility() {
        CancellableJob job = this.pendingJob;
        if (job != null) {
            job.cancel(null);
        }
        this.pendingJob = null;
        this.visible = false;
        // False is reported only when true was the last value reported.
        if (this.notified) {
            notifyChange();
        }
    }

    public final void notifyChange() {
        CancellableJob job = this.pendingJob;
        if (job != null) {
            job.cancel(null);
        }
        this.pendingJob = null;
        this.onChanged.invoke(Boolean.valueOf(this.visible));
        // notified is set after the callback, so it records the value just passed to onChanged.
        this.notified = this.visible;
    }

    @Override
    public final void onEnvironmentChanged() {
    }
}
