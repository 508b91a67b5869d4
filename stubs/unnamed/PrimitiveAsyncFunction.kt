// Stand-in for the Expo host's async function returning a primitive (kind: 0 Boolean, 1 Double,
// 2 Float, 3 Int, 4 String).
package unnamed

class PrimitiveAsyncFunction(name: String, argTypes: Array<ArgType>, body: (Array<out Any?>) -> Any?, kind: Int) :
  AsyncFunctionDefinition(name, argTypes, body, kind)
