/*
 * Hosts a vertical card grid: a GridLayoutManager-backed RecyclerView whose row geometry comes
 * from GridModel, with adapter positions shifted by one when a header child is hosted. Props from
 * the host are staged in pending fields and applied together by applyProps. It swaps the theme,
 * changes columns, then diffs the new items against the old with a Myers diff and replays the
 * result as batched adapter notifications. Scroll, layout and gesture callbacks flow into
 * scrolled, scrollState and step, which send throttled or de-duplicated events. Column changes
 * keep the content under the pinch focus in place and crossfade from a bitmap snapshot of the old
 * layout.
 */
package expo.modules.cardgrid

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide

import java.util.ArrayDeque
import java.util.Collections

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import unnamed.AppContext
import unnamed.BatchingListUpdateCallback
import unnamed.CellContext
import unnamed.Diagonal
import unnamed.DiagonalComparator
import unnamed.DiffResult
import unnamed.EventDispatcher
import unnamed.EventDispatchers
import unnamed.ExpoView
import unnamed.GridAdapter
import unnamed.GridConfig
import unnamed.GridDecoration
import unnamed.GridItem
import unnamed.GridModel
import unnamed.GridScrollListener
import unnamed.GridSpanLookup
import unnamed.GridTheme
import unnamed.KeyedDiffCallback
import unnamed.PinchListener
import unnamed.PinchRecyclerView
import unnamed.PostponedUpdate
import unnamed.Range
import unnamed.SectionPainter
import unnamed.Snake
import unnamed.SnapshotRemover

// Card grid: a RecyclerView whose variable-height rows are produced by [GridModel], plus an
// optional hosted [headerChild] that occupies the first slot.
class CardGridView(context: Context, appContext: AppContext) : ExpoView(context, appContext) {
  /**
   * Dispatchers for the events sent to the host; all of them are private except onPressCard.
   */
  val onPressCard: EventDispatcher by EventDispatchers.of(this)
  private val onGridScroll: EventDispatcher by EventDispatchers.of(this)
  private val onLayoutSections: EventDispatcher by EventDispatchers.of(this)
  private val onVisibleRange: EventDispatcher by EventDispatchers.of(this)
  private val onColumns: EventDispatcher by EventDispatchers.of(this)
  private val onScrollPhase: EventDispatcher by EventDispatchers.of(this)

  /**
   * Replaced whole by the prop setters through configure; the model only picks up a new config on
   * its next rebuild.
   */
  var config: GridConfig = GridConfig(2, 5, emptyList(), 16f, 0.71590906f, 56f, 30f, 0f, 0f)
  val density = resources.displayMetrics.density
  var theme: GridTheme = GridTheme(
    Color.BLACK, Color.GRAY, Color.DKGRAY, 0.6f, Color.BLACK, Color.rgb(21, 24, 29),
    Color.argb(20, 255, 255, 255), Color.WHITE, Color.WHITE, Typeface.MONOSPACE,
    Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
  )
  var items: List<GridItem> = emptyList()
  var columns = 3
  /**
   * Column counts emitted by step, oldest first, that have not yet come back through
   * receiveColumns.
   */
  private val unechoed = ArrayList<Int>()
  /**
   * Rebuilt by rebuild from items, config, columns, the recycler width in dp and the header slot
   * height; the geometry queries in this class read it.
   */
  var model: GridModel = GridModel(items, config, columns, 0f, 0f)
  var pinchScale = 1f
  val headerPainter = SectionPainter()
  var headerChild: View? = null
    private set
  /**
   * Whether the adapter content currently includes the header slot row; applyItems compares it
   * with headerChild to diff the slot in or out.
   */
  private var shownWithSlot = false
  /**
   * Header slot height in dp, set by headerListener and reset to zero by dropHeader.
   */
  private var headerSlotHeight = 0f
  /**
   * Last section map and visible range sent, kept so unchanged values are not sent again.
   */
  private var lastSections: Map<String, Any>? = null
  private var lastRange: Pair<Int, Int>? = null
  private var lastScrollEvent = 0L
  /**
   * Staged by the prop setters and consumed once by applyProps.
   */
  var pendingData: List<GridItem>? = null
  var pendingTheme: GridTheme? = null
  var pendingColumns: Int? = null
  /**
   * Gesture phase flags that scrollState uses to pair begin and end events.
   */
  private var dragging = false
  private var momentum = false

  private val scaleDetector = ScaleGestureDetector(context, PinchListener(this))
  val recycler = PinchRecyclerView(context, scaleDetector)
  /**
   * Span sizes come from GridSpanLookup; its span index cache is invalidated after each diff.
   */
  val layoutManager = GridLayoutManager(context, columns).apply { spanSizeLookup = GridSpanLookup(this@CardGridView) }
  private val adapter = GridAdapter(this)
  override val shouldUseAndroidLayout: Boolean = true

  // The header's laid-out height becomes the reserved slot above the first row.
  private val headerListener = View.OnLayoutChangeListener { v, l, t, r, b, ol, ot, orr, ob ->
    val height = (b - t) / density
    // Returning on an unchanged height stops the rebuild and relayout below from running on every
    // header layout pass.
    if (height == headerSlotHeight) return@OnLayoutChangeListener
    headerSlotHeight = height
    (v.parent as? View)?.requestLayout()
    rebuild()
    recycler.invalidateItemDecorations()
  }

  init {
    recycler.setLayoutManager(layoutManager)
    recycler.setAdapter(adapter)
    recycler.clipChildren = false
    recycler.clipToPadding = false
    recycler.overScrollMode = OVER_SCROLL_ALWAYS
    recycler.isVerticalScrollBarEnabled = false
    (recycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    recycler.setItemViewCacheSize(12)
    recycler.addItemDecoration(GridDecoration(this))
    recycler.addOnScrollListener(GridScrollListener(0, this))

    addView(recycler, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
  }

  /**
   * Number of adapter positions before the first item: one for the header slot when a header is
   * hosted. Adapter position p maps to item index p - slotCount.
   */
  val slotCount: Int
    get() = if (headerChild != null) 1 else 0

  /**
   * Space above an item's row in dp: the model gap when model.rows gives the item a value above
   * zero or a header sits above it, otherwise the top content inset.
   */
  fun spaceAbove(index: Int) = if (model.rows[index] > 0 || headerChild != null) model.gap else config.contentInsetTop

  /**
   * Cell metrics for binding and preloading, with the model's cell width and height converted from
   * dp to whole pixels.
   */
  fun cellContext() = CellContext(theme, density, config.gutter, Math.round(model.cellWidth * density), Math.round(model.cellHeight * density))

  private fun keysOf(list: List<GridItem>, withSlot: Boolean): List<String> {
    // The slot gets a fixed key at position 0, so the diff inserts, removes or keeps it like any
    // other row.
    val slot = if (withSlot) listOf("\u0000header-slot") else emptyList()
    return slot + list.map { it.key }
  }

  private fun applyItems(incoming: List<GridItem>) {
    // Duplicate keys are dropped; the first occurrence wins.
    val next = incoming.distinctBy { it.key }
    // Old keys use shownWithSlot, which describes what the adapter shows now, while new keys use
    // whether a header is hosted at this moment.
    val oldKeys = keysOf(items, shownWithSlot)
    val newKeys = keysOf(next, headerChild != null)
    val callback = KeyedDiffCallback(oldKeys, newKeys, items.associateBy { it.key }, next, this, 4)

    // Myers diff over the row keys: forward and backward snakes meeting in the middle.
    val newList = callback.newKeys
    val oldList = callback.oldKeys
    val diagonals = ArrayList<Diagonal>()
    val ranges = ArrayList<Range>()
    val initial = Range()
    initial.a = 0
    initial.b = oldKeys.size
    initial.c = 0
    initial.d = newKeys.size
    ranges.add(initial)
    // Sized to hold every diagonal k from -D to D around mid; 3 old and 4 new keys give
    // (3+4+1)/2*2+1 = 9 slots, with mid 4.
    val arraySize = (oldKeys.size + newKeys.size + 1) / 2 * 2 + 1
    val forward = IntArray(arraySize)
    val mid = arraySize / 2
    val backward = IntArray(arraySize)
    // Ranges that produced no snake are kept here and reused as the left half of later splits.
    val spare = ArrayList<Range>()

    // Finds the middle snake of a range, where a and b are the old start and end and c and d the
    // new start and end. Forward paths grow from the top-left and backward paths from the
    // bottom-right, one edit step at a time, until they overlap. Returns null when either side of
    // the range is empty.
    fun midPoint(range: Range): Snake? {
      if (range.oldSize() < 1 || range.newSize() < 1) return null
      val maxStep = (range.newSize() + range.oldSize() + 1) / 2
      forward[1 + mid] = range.a
      backward[1 + mid] = range.b
      for (step in 0 until maxStep) {
        // Overlap can only be found on the forward pass when the size difference is odd, and on
        // the backward pass when it is even, because only then do the paths' diagonals line up.
        val checkForward = abs(range.oldSize() - range.newSize()) % 2 == 1
        val delta = range.oldSize() - range.newSize()
        var k = -step
        while (k <= step) {
          val startX: Int
          var x: Int
          // Picks the predecessor that reached further: a step right from diagonal k-1 (a
          // deletion) or a step down from k+1 (an insertion).
          if (k != -step && (k == step || forward[k + 1 + mid] <= forward[k - 1 + mid])) {
            startX = forward[k - 1 + mid]
            x = startX + 1
          } else {
            startX = forward[k + 1 + mid]
            x = startX
          }
          var y = x - range.a + range.c - k
          // startY marks where the snake began before its insertion step, so the returned snake
          // includes that edit.
          val startY = if (step != 0 && x == startX) y - 1 else y
          while (x < range.b && y < range.d && oldList[x] == newList[y]) {
            x++
            y++
          }
          forward[k + mid] = x
          if (checkForward) {
            val backwardK = delta - k
            // The forward path on k has met or passed the backward path on the matching diagonal,
            // so this snake lies on a shortest edit path.
            if (backwardK >= -step + 1 && backwardK <= step - 1 && backward[backwardK + mid] <= x) {
              val snake = Snake()
              snake.a = startX
              snake.b = startY
              snake.c = x
              snake.d = y
              snake.e = false
              return snake
            }
          }
          k += 2
        }

        val checkBackward = (range.oldSize() - range.newSize()) % 2 == 0
        val backwardDelta = range.oldSize() - range.newSize()
        k = -step
        while (k <= step) {
          val startX: Int
          var x: Int
          // Mirror of the forward pass, moving left and up from the range's end.
          if (k != -step && (k == step || backward[k + 1 + mid] >= backward[k - 1 + mid])) {
            startX = backward[k - 1 + mid]
            x = startX - 1
          } else {
            startX = backward[k + 1 + mid]
            x = startX
          }
          var y = range.d - (range.b - x - k)
          val startY = if (step != 0 && x == startX) y + 1 else y
          while (x > range.a && y > range.c && oldList[x - 1] == newList[y - 1]) {
            x--
            y--
          }
          backward[k + mid] = x
          if (checkBackward) {
            val forwardK = backwardDelta - k
            if (forwardK >= -step && forwardK <= step && forward[forwardK + mid] >= x) {
              val snake = Snake()
              snake.a = x
              snake.b = y
              snake.c = startX
              snake.d = startY
              snake.e = true
              return snake
            }
          }
          k += 2
        }
      }
      return null
    }

    // Splits ranges depth first: each snake cuts its range into the part before its start and the
    // part after its end, and both are pushed for further search.
    while (ranges.isNotEmpty()) {
      val range = ranges.removeAt(ranges.size - 1)
      val snake = midPoint(range)
      if (snake != null) {
        if (snake.diagonalSize() > 0) {
          val yDiff = snake.d - snake.b
          val xDiff = snake.c - snake.a
          diagonals.add(
            if (yDiff != xDiff) {
              if (snake.e) Diagonal(snake.a, snake.b, snake.diagonalSize())
              else if (yDiff > xDiff) Diagonal(snake.a, snake.b + 1, snake.diagonalSize())
              else Diagonal(snake.a + 1, snake.b, snake.diagonalSize())
            } else {
              Diagonal(snake.a, snake.b, xDiff)
            }
          )
        }
        val left = if (spare.isEmpty()) Range() else spare.removeAt(spare.size - 1)
        left.a = range.a
        left.c = range.c
        left.b = snake.a
        left.d = snake.b
        ranges.add(left)
        // The original range object is reused as the right half, from the snake's end to the
        // range's end.
        range.a = snake.c
        range.c = snake.d
        ranges.add(range)
      } else {
        spare.add(range)
      }
    }
    // Ranges are handled in stack order, so the diagonals must be sorted before use.
    Collections.sort(diagonals, DiagonalComparator.INSTANCE)
    val result = DiffResult(callback, diagonals, forward, backward)

    // Items and the model switch to the new list before any notification goes out, so rows rebound
    // during the replay read new data.
    items = next
    shownWithSlot = headerChild != null
    rebuild()
    layoutManager.spanSizeLookup.invalidateSpanIndexCache()

    // Replay the diff as batched adapter updates, walking the diagonals from the end.
    val batching = BatchingListUpdateCallback(AdapterListUpdateCallback(adapter))
    val newStatuses = result.newItemStatuses
    val postponed = ArrayDeque<PostponedUpdate>()
    var currentSize = result.oldListSize
    // posX and posY walk back from the ends of the old and new lists; currentSize is the list
    // length after the updates sent so far.
    var posX = result.oldListSize
    var posY = result.newListSize
    for (index in diagonals.size - 1 downTo 0) {
      val diagonal = diagonals[index]
      val endX = diagonal.x + diagonal.size
      val endY = diagonal.y + diagonal.size
      // Old entries after the current diagonal are not matched in place, so each one is either a
      // move or a removal.
      while (posX > endX) {
        posX--
        val status = forward[posX]
        // Bits 4 and 8 send an entry down the move path, and the bits above the low four give the
        // position used to look up its postponed partner. Bit 4 also adds a change notice after
        // the move. If no partner has been reached yet, the entry is postponed.
        if ((status and 0xc) != 0) {
          val update = DiffResult.getPostponedUpdate(postponed, status shr 4, false)
          if (update != null) {
            val updatedPos = currentSize - update.currentPos - 1
            batching.onMoved(posX, updatedPos)
            if ((status and 4) != 0) batching.onChanged(updatedPos, 1)
          } else {
            postponed.add(PostponedUpdate(posX, currentSize - posX - 1, true))
          }
        } else {
          // Removal, merged into the pending batch when adjacent.
          if (batching.b == 2 && batching.c >= posX && batching.c <= posX + 1) {
            batching.d++
            batching.c = posX
          } else {
            batching.dispatchLastEvent()
            batching.c = posX
            batching.d = 1
            batching.b = 2
          }
          currentSize--
        }
      }
      // New entries after the current diagonal are either moves or insertions.
      while (posY > endY) {
        posY--
        val status = newStatuses[posY]
        if ((status and 0xc) != 0) {
          val update = DiffResult.getPostponedUpdate(postponed, status shr 4, true)
          if (update == null) {
            postponed.add(PostponedUpdate(posY, currentSize - posX, false))
          } else {
            batching.onMoved(currentSize - update.currentPos - 1, posX)
            if ((status and 4) != 0) batching.onChanged(posX, 1)
          }
        } else {
          // Insertion, merged into the pending batch when adjacent.
          if (batching.b == 1 && posX >= batching.c && posX <= batching.c + batching.d) {
            batching.d++
            batching.c = min(posX, batching.c)
          } else {
            batching.dispatchLastEvent()
            batching.c = posX
            batching.d = 1
            batching.b = 1
          }
          currentSize++
        }
      }
      // Matched entries whose status has a low nibble of 2 changed content but kept their place,
      // so they only get a change notice.
      var oldPos = diagonal.x
      for (i in 0 until diagonal.size) {
        if ((forward[oldPos] and 0xf) == 2) batching.onChanged(oldPos, 1)
        oldPos++
      }
      posX = diagonal.x
      posY = diagonal.y
    }
    // Flushes the last merged batch, which the loop leaves pending.
    batching.dispatchLastEvent()
    recycler.invalidateItemDecorations()
  }

  private fun rebuild() {
    // Width is converted to dp; onSizeChanged rebuilds again whenever the size changes.
    model = GridModel(items, config, columns, recycler.width / density, headerSlotHeight)
    // Each section reports its item key and top offset in dp, along with the total content height.
    val sections = mapOf("sections" to model.sections.map { mapOf("key" to items[it].key, "offset" to model.tops[it].toDouble()) }, "height" to model.height.toDouble())
    // Sent only once the recycler has a width, and only when the map differs from the last one
    // sent.
    if (recycler.width > 0 && sections != lastSections) { lastSections = sections; onLayoutSections(sections) }
  }

  fun scrollOffset(): Float {
    // Content offset in dp: the model top of the first visible row minus its view's top. At
    // density 2, a row with top 300 whose view sits at -40 px gives 300 + 20 = 320. While the
    // header slot is first, getOrElse turns index -1 into a top of 0.
    val first = layoutManager.findFirstVisibleItemPosition()
    if (first == -1) return 0f
    val v = layoutManager.findViewByPosition(first) ?: return 0f
    return model.tops.getOrElse(first - slotCount) { 0f } - v.top / density
  }

  /**
   * Largest offset that still fills the viewport; zero when the content is shorter than the
   * recycler.
   */
  private fun maxOffset() = max(0f, model.height - recycler.height / density)
  private fun jumpTo(target: Float) {
    val t = target.coerceIn(0f, maxOffset())
    // Targets above the first row's spacing, inside the inset or the header, scroll position 0
    // directly, with the target as its pixel offset.
    if (items.isEmpty() || t < model.tops[0] - spaceAbove(0)) { layoutManager.scrollToPositionWithOffset(0, -Math.round(t * density)); return }
    val i = min(model.firstIndexAt(t), items.size - 1)
    // Otherwise the row at the target is placed so the target sits at the viewport top. With a top
    // of 500, spacing of 16 and a target of 520, the row's spacing starts 36 dp above the
    // viewport.
    layoutManager.scrollToPositionWithOffset(i + slotCount, -Math.round((t - (model.tops[i] - spaceAbove(i))) * density))
  }
  fun applyProps() {
    // Theme first, then columns, then data. Without new data, a rebuild still runs so config
    // changes reach the model.
    pendingTheme?.let { theme = it; pendingTheme = null; adapter.notifyItemRangeChanged(0, adapter.itemCount) }
    pendingColumns?.let { pendingColumns = null; receiveColumns(it) }
    val data = pendingData
    pendingData = null
    if (data != null) applyItems(data) else rebuild()
  }

  /**
   * Re-diffing the current items against themselves inserts the slot row, since the old keys lack
   * it and the new ones include it.
   */
  fun hostHeader(child: View) { headerChild = child; child.addOnLayoutChangeListener(headerListener); applyItems(items) }
  fun dropHeader() {
    val child = headerChild ?: return
    child.removeOnLayoutChangeListener(headerListener)
    (child.parent as? ViewGroup)?.removeView(child)
    // Clearing headerChild before the re-diff drops the slot key from the new list, so the slot
    // row is removed.
    headerChild = null; headerSlotHeight = 0f
    applyItems(items)
  }

  public override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Reports the visible range as soon as the view is attached, before any scroll.
    emitVisibleRange()
  }

  public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Posted so the rebuild, rebinding and decoration pass run after the size change has been
    // handled.
    post {
      rebuild()
      adapter.notifyItemRangeChanged(0, adapter.itemCount)
      recycler.invalidateItemDecorations()
    }
  }

  private fun emitVisibleRange() {
    // Adapter positions become item indices; the header slot maps to -1.
    val first = layoutManager.findFirstVisibleItemPosition() - slotCount
    val last = layoutManager.findLastVisibleItemPosition() - slotCount
    // With nothing past the header visible, or no items, the range is (-1, -1); a partly visible
    // header clamps first to 0.
    val value = if (last < 0 || items.isEmpty()) -1 to -1 else max(0, first) to last
    if (value == lastRange) return
    lastRange = value
    onVisibleRange(mapOf("first" to value.first, "last" to value.second))
  }

  // Warms the image cache for the next three rows of cells in the scroll direction.
  private fun preload(dy: Int) {
    if (dy == 0) return
    // With 3 columns and a last visible position of 20, a downward scroll preloads positions 21 to
    // 29; an upward one preloads the k positions before the first visible.
    val k = columns * 3
    val range: IntProgression = if (dy > 0) {
      val last = layoutManager.findLastVisibleItemPosition()
      IntRange(last + 1, last + k)
    } else {
      val first = layoutManager.findFirstVisibleItemPosition()
      (first - k) until first
    }
    val ctx = cellContext()
    for (pos in range.first..range.last) {
      // Positions on the slot or outside the list, and items without an image, are skipped.
      val index = pos - slotCount
      val item = items.getOrNull(index) ?: continue
      val url = item.image ?: continue
      // Requests use the cell's pixel size as the target size.
      val request = Glide.with(this).asDrawable().load(url).override(ctx.width, ctx.height)
      request.preload()
    }
  }

  // Scroll events are throttled to at most one per 16 ms.
  fun scrolled(dy: Int) {
    val nowMillis = SystemClock.uptimeMillis()
    if (nowMillis - lastScrollEvent >= 16) {
      lastScrollEvent = nowMillis
      onGridScroll(mapOf("y" to scrollOffset().toDouble()))
    }
    // The visible range and preloading run on every call; only the scroll offset event is
    // throttled.
    emitVisibleRange()
    preload(dy)
  }

  // Column counts this view emitted itself come back as props; those echoes are skipped.
  private fun receiveColumns(value: Int) {
    val cfg = config
    val c = value.coerceIn(cfg.minColumns, cfg.maxColumns)
    // Values are first clamped to the configured range. Reaching the current count clears the
    // pending echoes. A value this view emitted drops itself and every older entry: after steps to
    // 4 and then 5, an incoming 4 leaves [5] and changes nothing, and the later 5 matches columns
    // and clears the list. Any other value is a real change from the host, applied without a focus
    // point and animated only when attached.
    if (c == columns) { unechoed.clear(); return }
    val at = unechoed.indexOf(c)
    if (at >= 0) { repeat(at + 1) { unechoed.removeAt(0) }; return }
    unechoed.clear()
    setColumns(c, null, isAttachedToWindow)
  }

  fun step(next: Int, focusY: Float) {
    // Runs for each pinch step: ticks haptics, records the count as awaiting its echo, changes
    // columns around the pinch focus with animation and tells the host.
    recycler.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    unechoed.add(next)
    setColumns(next, focusY, true)
    onColumns(mapOf("columns" to next))
  }

  // Maps RecyclerView scroll states to drag and momentum phase events.
  fun scrollState(state: Int) {
    // A settle that follows a drag is a fling, so the drag ends and momentum begins; a settle
    // without a drag, as from smoothScrollBy, sends nothing. Idle always sends an unthrottled
    // final offset and closes whichever phase was open.
    when (state) {
      RecyclerView.SCROLL_STATE_DRAGGING -> {
        dragging = true
        onScrollPhase(mapOf("phase" to "beginDrag"))
      }
      RecyclerView.SCROLL_STATE_IDLE -> {
        onGridScroll(mapOf("y" to scrollOffset().toDouble()))
        if (dragging) { dragging = false; onScrollPhase(mapOf("phase" to "endDrag")) }
        if (momentum) { momentum = false; onScrollPhase(mapOf("phase" to "endMomentum")) }
      }
      RecyclerView.SCROLL_STATE_SETTLING -> if (dragging) {
        dragging = false
        onScrollPhase(mapOf("phase" to "endDrag"))
        onScrollPhase(mapOf("phase" to "beginMomentum"))
        momentum = true
      }
    }
  }

  private fun setColumns(next: Int, focusY: Float?, animate: Boolean) {
    // The focus y arrives in pixels; gx is the content offset in dp under it, or the viewport top
    // when there is no focus.
    val fy = (focusY ?: 0f) / density
    val gx = fy + scrollOffset()

    // Keep the cell under the focus point at the same relative position across the change.
    var ai = model.firstIndexAt(gx)
    if (ai > max(0, items.size - 1)) ai = max(0, items.size - 1)
    val af = if (items.isEmpty()) 0f else model.heights[ai].let { if (it <= 0f) 0f else (gx - model.tops[ai]) / it }

    // Crossfade from a snapshot of the old layout.
    val overlay = if (animate && recycler.width > 0 && recycler.height > 0) {
      // The snapshot needs a laid-out recycler and throws otherwise; the translate offsets the
      // canvas by the view's own scroll so the drawing matches the screen.
      if (!recycler.isLaidOut) {
        throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
      }
      val snapshot = Bitmap.createBitmap(recycler.width, recycler.height, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(snapshot)
      canvas.translate(-recycler.scrollX.toFloat(), -recycler.scrollY.toFloat())
      recycler.draw(canvas)
      // The snapshot sits in the recycler's overlay, above the rows laid out again, until the fade
      // ends.
      BitmapDrawable(resources, snapshot).apply {
        setBounds(0, 0, recycler.width, recycler.height)
        recycler.overlay.add(this)
      }
    } else null

    // The new count is applied only after the snapshot and the anchor have been taken from the old
    // layout.
    columns = next
    layoutManager.spanCount = next
    rebuild()
    jumpTo(if (items.isEmpty()) 0f else model.tops[ai] + af * model.heights[ai] - fy)
    val n = adapter.itemCount
    adapter.notifyItemRangeChanged(0, n)
    recycler.invalidateItemDecorations()

    if (overlay != null) {
      // Fades the snapshot from opaque to clear over 280 ms; SnapshotRemover is handed it for the
      // end of the fade.
      ValueAnimator.ofInt(255, 0).apply {
        duration = 280
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { overlay.alpha = it.animatedValue as Int }
        addListener(SnapshotRemover(this@CardGridView, overlay))
        start()
      }
    }
  }

  // Animated scrolls go through smooth scrolling; immediate ones stop any fling first.
  fun scrollToOffset(y: Float, animated: Boolean) {
    if (animated) {
      // The animated target is clamped and turned into a pixel delta from the current offset.
      recycler.smoothScrollBy(0, Math.round((y.coerceIn(0f, maxOffset()) - scrollOffset()) * density))
    } else {
      // Stopping first keeps a running fling from moving the list after the jump.
      recycler.stopScroll()
      jumpTo(y)
    }
  }

  // Scrolls to the first row of the item with the given key, if present.
  fun scrollToSection(key: String, animated: Boolean) {
    val index = items.indexOfFirst { it.key == key }
    // Scrolls to the item's model top, not to the spacing above it.
    if (index >= 0) scrollToOffset(model.tops[index], animated)
  }

  // Props as the host sets them; applyProps() takes the pending ones after each batch.
  fun setData(value: List<Map<String, Any?>>) { pendingData = value.map(GridItem::of) }
  /**
   * Column props are staged and go through receiveColumns in applyProps, where echoes of this
   * view's own steps are filtered out.
   */
  @JvmName("setColumnsProp") fun setColumns(value: Int) { pendingColumns = value }
  /**
   * Config setters take effect at once through configure, but the model keeps the old geometry
   * until the next rebuild.
   */
  fun setMinColumnsProp(value: Int) = configure(config.copy(minColumns = value))
  fun setMaxColumnsProp(value: Int) = configure(config.copy(maxColumns = value))
  fun setGaps(value: List<Double>) = configure(config.copy(gaps = value.map { it.toFloat() }))
  fun setGutter(value: Double) = configure(config.copy(gutter = value.toFloat()))
  fun setTileAspect(value: Double) = configure(config.copy(tileAspect = value.toFloat()))
  fun setHeaderHeight(value: Double) = configure(config.copy(headerHeight = value.toFloat()))
  fun setMissingHeight(value: Double) = configure(config.copy(missingHeight = value.toFloat()))
  fun setContentInsetTop(value: Double) = configure(config.copy(contentInsetTop = value.toFloat()))
  fun setContentInsetBottom(value: Double) = configure(config.copy(contentInsetBottom = value.toFloat()))

  // Bound rows and their spacing follow the new config at the next layout.
  private fun configure(next: GridConfig) {
    config = next
    adapter.notifyItemRangeChanged(0, adapter.itemCount)
    recycler.invalidateItemDecorations()
  }

  // Theme keys over the current theme: colours as numbers or "#rrggbb" strings, fonts by family.
  fun setTheme(value: Map<String, Any?>) {
    // Starts from a theme staged earlier in the same batch, so several calls add up.
    val t = pendingTheme ?: theme
    // Numbers pass through Long to keep 32-bit ARGB values, so 4278190335.0 becomes -16776961.
    // Strings go to Color.parseColor, which throws on text it cannot parse. Missing or other
    // values keep the old colour.
    fun color(key: String, old: Int) = when (val v = value[key]) {
      is Number -> v.toLong().toInt()
      is String -> Color.parseColor(v)
      else -> old
    }
    // The fontFamily key feeds both the regular and the bold face.
    fun font(key: String, old: Typeface, style: Int) = (value[key] as? String)?.let { Typeface.create(it, style) } ?: old
    pendingTheme = GridTheme(
      color("background", t.background), color("sectionText", t.sectionText), color("missingText", t.missingText),
      (value["missingOpacity"] as? Number)?.toFloat() ?: t.missingOpacity, color("badgeBackground", t.badgeBackground),
      color("cellBackground", t.cellBackground), color("missingBackground", t.missingBackground), color("badgeText", t.badgeText),
      color("dot", t.dot), font("fontFamily", t.font, Typeface.NORMAL), font("fontFamily", t.boldFont, Typeface.BOLD),
    )
  }

  // The host hands children to the group view: the one it adds is the header, hosted in the slot.
  override fun addView(child: View, index: Int) = hostHeader(child)
  /**
   * Only the header is removed through removeView; any other view goes to the default handling.
   */
  override fun removeView(view: View) = if (view === headerChild) dropHeader() else super.removeView(view)
  /**
   * When a header is hosted, any index removes it.
   */
  override fun removeViewAt(index: Int) = if (headerChild != null) dropHeader() else super.removeViewAt(index)
}
