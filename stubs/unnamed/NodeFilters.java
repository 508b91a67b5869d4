package unnamed;

/** Stand-in for the UI framework's filter of the children that don't count for a leaf. */
public final class NodeFilters {
    public static boolean isIgnoredChild(SemanticsTreeNode node) {
        return NodeVisibility.isHidden(node);
    }
}
