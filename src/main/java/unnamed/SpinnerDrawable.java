/*
 * Wraps a drawable and spins it about the centre of its bounds by re-posting itself every 20 ms.
 * draw rotates the canvas, draws the wrapped drawable and schedules run once. run advances the
 * angle and invalidates, which triggers the next draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class SpinnerDrawable extends android.graphics.drawable.DrawableWrapper implements Runnable {
    public int duration;
    public boolean clockwise;
    public float rotation;
    public boolean scheduled;

    public SpinnerDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(Canvas canvas) {
        int saveCount = canvas.save();
        Rect bounds = getBounds();
        // Counter-clockwise mode draws 360 minus the angle. The pivot uses integer halves of the
        // bounds.
        canvas.rotate(!this.clockwise ? 360.0f - this.rotation : this.rotation, (bounds.right - bounds.left) / 2 + bounds.left, (bounds.bottom - bounds.top) / 2 + bounds.top);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
        // The scheduled flag keeps repeated draws from queuing more than one pending callback.
        if (this.scheduled) {
            return;
        }
        this.scheduled = true;
        scheduleSelf(this, SystemClock.uptimeMillis() + 20);
    }

    @Override
    public final void run() {
        // duration is the time in milliseconds for one full turn. For example, 1000 adds 7.2
        // degrees per 20 ms tick.
        this.scheduled = false;
        // advance by the share of a full turn that one 20 ms frame covers
        this.rotation += 20.0f / this.duration * 360.0f;
        invalidateSelf();
    }
}
