package unnamed;

/** Stand-in for the UI framework's check that a semantics node is hidden. */
public final class NodeVisibility {
    /** Hidden: drawn transparent, or marked invisible to the user. */
    public static boolean isHidden(SemanticsTreeNode node) {
        return node.isTransparent() || node.unmergedConfig.props.containsKey(SemanticsKeys.INVISIBLE_TO_USER);
    }
}
