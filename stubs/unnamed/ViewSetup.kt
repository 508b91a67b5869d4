// Stand-in for the Expo host's common view setup; this host adds nothing to a view definition.
package unnamed

object ViewSetup {
  fun initialize(composer: ViewDefinitionComposer<*>) {}
}
