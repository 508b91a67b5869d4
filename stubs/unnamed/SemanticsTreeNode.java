package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the UI framework's semantics node: the semantics a layout node carries, read as set
 * on it or, when merging is on and it merges its descendants, with theirs merged in.
 */
public final class SemanticsTreeNode {
    public final Object outerNode;
    public final boolean mergingEnabled;
    public final LayoutTreeNode layoutNode;
    public final SemanticsConfig unmergedConfig;

    public SemanticsTreeNode(Object outerNode, boolean mergingEnabled, LayoutTreeNode layoutNode,
            SemanticsConfig unmergedConfig) {
        this.outerNode = outerNode;
        this.mergingEnabled = mergingEnabled;
        this.layoutNode = layoutNode;
        this.unmergedConfig = unmergedConfig;
    }

    public SemanticsConfig getConfig() {
        if (!mergingEnabled || !unmergedConfig.mergesDescendants) {
            return unmergedConfig;
        }
        SemanticsConfig merged = new SemanticsConfig();
        merged.mergesDescendants = true;
        merged.props.values.putAll(unmergedConfig.props.values);
        mergeDescendants(this, merged.props);
        return merged;
    }

    /** Merges in the descendants' props, down to (not into) descendants that merge their own. */
    private static void mergeDescendants(SemanticsTreeNode node, KeyValueMap into) {
        for (SemanticsTreeNode child : getChildren(0, node)) {
            if (child.unmergedConfig.mergesDescendants) {
                continue;
            }
            for (Map.Entry<Object, Object> entry : child.unmergedConfig.props.values.entrySet()) {
                SemanticsKey key = (SemanticsKey) entry.getKey();
                into.put(key, key.merge(into.get(key), entry.getValue()));
            }
            mergeDescendants(child, into);
        }
    }

    public boolean isTransparent() {
        return layoutNode.transparent;
    }

    /** The nearest layout descendants that carry semantics, as nodes; flags pick no other walk. */
    public static List<SemanticsTreeNode> getChildren(int flags, SemanticsTreeNode node) {
        List<SemanticsTreeNode> out = new ArrayList<>();
        addChildren(node.layoutNode, node.mergingEnabled, out);
        return out;
    }

    private static void addChildren(LayoutTreeNode layout, boolean merging, List<SemanticsTreeNode> out) {
        for (LayoutTreeNode child : layout.children) {
            SemanticsConfig config = child.getCollapsedSemantics();
            if (config != null) {
                out.add(new SemanticsTreeNode(child.modifier, merging, child, config));
            } else {
                addChildren(child, merging, out);
            }
        }
    }
}
