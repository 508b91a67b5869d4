package unnamed

import android.graphics.Canvas
import android.graphics.Paint

/** Paints a section title in the theme's font and colour, at the gutter, centred in its row. */
class SectionPainter {
  val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  fun draw(canvas: Canvas, title: String, ctx: CellContext, height: Int) {
    paint.color = ctx.theme.sectionText
    paint.typeface = ctx.theme.font
    paint.textSize = 15 * ctx.density
    val metrics = paint.fontMetrics
    canvas.drawText(title, 0f, (height - metrics.ascent - metrics.descent) / 2, paint)
  }
}
