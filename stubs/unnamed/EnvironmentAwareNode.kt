// Stand-in for the UI framework's node that hears when the values it reads from its environment change.
package unnamed

interface EnvironmentAwareNode {
  fun onEnvironmentChanged()
}
