package unnamed;

/** Stand-in for the UI framework's filter of children that don't count: hidden ones. */
public final class NodeFilters {
    public static boolean isIgnoredChild(SemanticsTreeNode node) {
        return NodeVisibility.isHidden(node);
    }
}
