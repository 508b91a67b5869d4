// Stand-in for the Expo host's argument type: turns a JS value (numbers arrive as Double, arrays as
// lists, objects as maps) into the declared type.
package unnamed

import kotlin.reflect.KClass

class ArgType(val type: DeferredType, private val converters: Map<KClass<*>, (Any?) -> Any?>?) {
  fun convert(value: Any?): Any? {
    val kType = type.kType
    if (value == null) {
      require(kType.isMarkedNullable) { "null given for $kType" }
      return null
    }
    fun arg(i: Int) = ArgType(DeferredTypes.fromKType(kType.arguments[i].type!!), converters)
    return when (val cls = kType.classifier as KClass<*>) {
      Int::class -> (value as Number).toInt()
      Long::class -> (value as Number).toLong()
      Float::class -> (value as Number).toFloat()
      Double::class -> (value as Number).toDouble()
      List::class -> (value as List<*>).map(arg(0)::convert)
      Map::class -> (value as Map<*, *>).mapValues { arg(1).convert(it.value) }
      else -> converters?.get(cls)?.invoke(value) ?: cls.javaObjectType.cast(value)
    }
  }
}
