package unnamed

import android.content.Context
import android.view.View
import expo.modules.cardgrid.CardGridView

/** A CardGrid created through CardGridModule's definition, as the host creates it; each event the host
 *  receives (view, name, payload) lands in [events]. */
class HostedGrid(context: Context) {
  @Suppress("UNCHECKED_CAST")
  val definition = CardGridModule().definition().views.single() as ViewDefinition<CardGridView>
  val events = ArrayList<Triple<View, String, Map<String, Any?>>>()
  val view = definition.createView(context, AppContext { v, name, payload -> events.add(Triple(v, name, payload)) })

  /** Sets props by name with JS values, as one batch. */
  fun props(vararg values: Pair<String, Any?>) = definition.setProps(view, mapOf(*values))

  fun call(name: String, vararg args: Any?) = definition.call(view, name, *args)

  /** Measures and lays the view out at [width] x [height] px. */
  fun layout(width: Int, height: Int) {
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, width, height)
  }
}
