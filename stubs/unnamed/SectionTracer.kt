// Stand-in for the Expo host's tracer: hands trace sections on to android.os.Trace.
package unnamed

import android.os.Trace

object SectionTracer {
  fun begin(name: String) = Trace.beginSection(name.take(127))

  fun end() = Trace.endSection()
}
