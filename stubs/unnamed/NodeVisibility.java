package unnamed;

/** Stand-in for the UI framework's hidden-node check: transparent or invisible to the user. */
public final class NodeVisibility {
    public static boolean isHidden(SemanticsTreeNode node) {
        return node.isTransparent() || node.unmergedConfig.props.containsKey(SemanticsKeys.INVISIBLE_TO_USER);
    }
}
