package unnamed;

/** Stand-in for the UI framework's semantics property key. */
public final class SemanticsKey {
}
