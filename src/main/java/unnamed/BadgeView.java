/*
 * A clickable view that shows a full-size image over a rounded background, then paints a badge
 * overlay on top. The overlay is an "N×" count pill when the count exceeds one, plus a row of
 * small dots. Overlay sizes are dp values scaled by density, and the corner radius follows the
 * view's width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class BadgeView extends FrameLayout {
    public BadgeInfo badge;
    public final GradientDrawable background;
    public final Paint backgroundPaint;
    public final Paint dotPaint;
    public final ImageView image;
    public String label;
    public int position;
    public final Paint textPaint;
    public final RectF textRect;
    public float density;

    public BadgeView(Context context) {
        super(context);
        this.background = new GradientDrawable();
        ImageView imageView = new ImageView(context);
        this.image = imageView;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the pill, its text and the dots are drawn smoothed.
        this.backgroundPaint = new Paint(1);
        this.textPaint = new Paint(1);
        this.dotPaint = new Paint(1);
        this.textRect = new RectF();
        this.density = 1.0f;
        setBackground(this.background);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAlpha(0.0f);
        imageView.setClipToOutline(true);
        imageView.setOutlineProvider(new ClipOutlineProvider(0));
        // Both -1 values are MATCH_PARENT, so the image fills the view and is clipped by the
        // outline provider.
        addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        setWillNotDraw(false);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        canvas.getClass();
        // Children are drawn first, so the count pill and dots land on top of the image.
        super.dispatchDraw(canvas);
        BadgeInfo info = this.badge;
        if (info != null) {
            float f = this.density;
            int i = info.count;
            int i2 = info.dotCount;
            if (i > 1) {
                String str = i + "×";
                Paint paint = this.textPaint;
                float measureText = paint.measureText(str);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float f2 = fontMetrics.descent - fontMetrics.ascent;
                // The pill's height is the text height plus 4dp, it is inset 4dp from the top and
                // right, and it is 12dp wider than the text. For example, at density 2 and width
                // 200 with a 30px text, it spans left 138 to right 192, with top at 8.
                float f3 = 4.0f * f;
                float f4 = f2 + f3;
                float right = getWidth() - f3;
                RectF rectF = this.textRect;
                rectF.set(right - measureText - 12.0f * f, f3, right, f3 + f4);
                // A radius of half the height makes both ends fully round.
                float f5 = f4 / 2.0f;
                canvas.drawRoundRect(rectF, f5, f5, this.backgroundPaint);
                // The text starts 6dp inside the pill, with its baseline 2dp below the pill's top
                // plus the font ascent.
                canvas.drawText(str, 6.0f * f + rectF.left, 2.0f * f + rectF.top - fontMetrics.ascent, paint);
            }
            // Dots are 3dp circles centred 31dp from the top, the first 9dp from the right edge
            // and each next one 8dp further left. At density 2 and width 200, the centres fall at
            // x 182, 166 and so on, at y 62.
            float width2 = getWidth() - (6.0f * f);
            for (int i3 = 0; i3 < i2; i3++) {
                float f6 = 3.0f * f;
                canvas.drawCircle(width2 - f6, (f * 28.0f) + f6, f6, this.dotPaint);
                width2 -= 8.0f * f;
            }
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reported as a button, so accessibility services announce it as one.
        return "android.widget.Button";
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, width 300 gives 18px corners. The image outline is invalidated so its clip
        // is rebuilt for the new size.
        this.background.setCornerRadius(w * 0.06f);
        this.image.invalidateOutline();
    }

    @Override
    public void setPressed(boolean z) {
        super.setPressed(z);
        // Pressing dims the whole view to 80% opacity.
        setAlpha(z ? 0.8f : 1.0f);
    }
}
