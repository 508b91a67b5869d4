package unnamed;

/** Stand-in for the UI framework's semantics role, by its value. */
public final class NodeRole {
    public final int value;

    public NodeRole(int value) {
        this.value = value;
    }
}
