// Stand-in for the Expo host's async function returning an object (or nothing).
package unnamed

class ObjectAsyncFunction(name: String, argTypes: Array<ArgType>, body: (Array<out Any?>) -> Any?, kind: Int) :
  AsyncFunctionDefinition(name, argTypes, body, kind)
