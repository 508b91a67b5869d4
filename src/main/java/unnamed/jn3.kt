package unnamed

import android.graphics.Typeface

/** Card grid theme: a background, b section text, c missing text, d missing opacity, e badge
 *  background, f cell background, g missing-row background, h badge text, i dot, j font, k bold font. */
data class jn3(
  val a: Int, val b: Int, val c: Int, val d: Float, val e: Int, val f: Int,
  val g: Int, val h: Int, val i: Int, val j: Typeface, val k: Typeface,
)
