/*
 * Tests several small helpers without an Android runtime: an entry set over the first entries of
 * an array-backed map, and a width function that defers to its source. Theme parts are taken from
 * a bundle by position, and a runnable starts or cancels a task by its second argument. A drop
 * shadow node clears its cache only when the shadow changes. A wrapper publishes a coroutine scope
 * before handing a request to an interceptor.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS
import java.util.concurrent.atomic.AtomicReference

class SmallComponentsTest {
  @Test fun entrySetHoldsTheMapsFirstSizeEntries() {
    val entries = arrayOf<Any?>(SimpleEntry("a", 1), SimpleEntry("b", 2), SimpleEntry("c", 3))
    // Size 2 limits the set to the first two of three entries; membership compares key and value,
    // so b=3 and the unused c=3 are both absent.
    val set = ImmutableMapBase(entries, 2).entries as ImmutableEntrySet
    assertEquals(listOf(entries[0], entries[1]), set.toList())
    assertEquals(2, set.size)
    assertTrue(SimpleEntry("b", 2) in set)
    assertFalse(SimpleEntry("b", 3) in set)
    assertFalse(SimpleEntry("c", 3) in set)
    val out = arrayOfNulls<Any>(3)
    // copyInto writes the two entries from the start and returns their count, leaving the third
    // slot null.
    assertEquals(2, set.copyInto(out))
    assertEquals(listOf(entries[0], entries[1], null), out.toList())
  }

  @Test fun maxIntrinsicWidthAsksTheSource() {
    // The source doubles the value it is given, so 20 gives 40.
    assertEquals(40, MaxIntrinsicWidthFunction.INSTANCE.invoke(IntrinsicSizeSource { it * 2 }, 20))
  }

  @Test fun appDependenciesTakeTheBundlesParts() {
    val colors = AppColors()
    val typography = AppTypography()
    val shapes = AppShapes()
    val deps = AppDependencies(ThemeBundle(colors, typography, shapes))
    assertSame(colors, deps.colors)
    assertSame(typography, deps.typography)
    assertSame(shapes, deps.shapes)
    // Parts are cast by position, so a bundle with colors and shapes swapped fails with
    // ClassCastException.
    assertThrows(ClassCastException::class.java) { AppDependencies(ThemeBundle(shapes, typography, colors)) }
  }

  @Test fun workerRunnableStartsOrCancelsItsTask() {
    val started = CountDownLatch(1)
    val interrupted = CountDownLatch(1)
    // The task marks its start and then sleeps until interrupted, so a cancel shows through the
    // second latch.
    val task = WorkerTask {
      started.countDown()
      try { Thread.sleep(10_000) } catch (e: InterruptedException) { interrupted.countDown() }
    }
    // Mode 0 starts the task; mode 1 then cancels its future, which interrupts the running sleep.
    WorkerRunnable(task, 0).run()
    assertTrue(started.await(5, SECONDS))
    WorkerRunnable(task, 1).run()
    assertTrue(task.future.isCancelled)
    assertTrue(interrupted.await(5, SECONDS))
  }

  @Test fun dropShadowUpdateKeepsTheCacheUnlessTheShadowChanges() {
    // Updating with an equal ShadowSpec keeps the cached drawing; a spec changed from 8 to 12
    // clears it and stores the new spec.
    val node = SimpleDropShadowElement(OutlineShape(4f), ShadowSpec(8f, 0x40000000)).create()
    node.cachedShadow = "drawn"
    SimpleDropShadowElement(OutlineShape(4f), ShadowSpec(8f, 0x40000000)).update(node)
    assertEquals("drawn", node.cachedShadow)
    SimpleDropShadowElement(OutlineShape(4f), ShadowSpec(12f, 0x40000000)).update(node)
    assertNull(node.cachedShadow)
    assertEquals(ShadowSpec(12f, 0x40000000), node.shadow)
  }

  @Test fun flowWrapperPublishesTheScopeThenIntercepts() {
    val reference = AtomicReference<Any?>()
    var scope: CoroutineScope? = null
    var seen: List<Any?> = emptyList()
    // The source records the scope it runs in and fails if its own start is reached, so reaching
    // the interceptor's error shows the wrapper routed the request there.
    val source = object : SessionScope {
      override suspend fun start(request: SessionRequest): Nothing = error("not intercepted")
      override suspend fun runInScope(block: suspend (CoroutineScope) -> Nothing): Nothing =
        coroutineScope { scope = this; block(this) }
    }
    val request = object : SessionRequest {}
    val wrapper = SuspendingFlowWrapper(source, reference, SessionInterceptor { r, s ->
      seen = listOf(reference.get(), r, s)
      error("intercepted")
    })
    val e = assertThrows(IllegalStateException::class.java) { runBlocking { wrapper.start(request) } }
    assertEquals("intercepted", e.message)
    // When the interceptor ran, the reference already held the scope, and it received the request
    // and the source.
    assertEquals(listOf(scope, request, source), seen)
  }
}
