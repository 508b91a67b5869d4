package unnamed

import android.graphics.Canvas
import android.graphics.Paint

/** Paints a section title in the theme's font and colour, at the gutter, centred in its row. */
class xo3 {
  val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  fun a(canvas: Canvas, title: String, ctx: gz0, height: Int) {
    paint.color = ctx.a.b
    paint.typeface = ctx.a.j
    paint.textSize = 15 * ctx.b
    val metrics = paint.fontMetrics
    canvas.drawText(title, 0f, (height - metrics.ascent - metrics.descent) / 2, paint)
  }
}
