package unnamed;

/** Stand-in for the UI framework's semantics configuration: a node's props and merge flag. */
public final class SemanticsConfig {
    public final KeyValueMap props = new KeyValueMap();
    public boolean mergesDescendants;
}
