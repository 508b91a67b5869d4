package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the UI framework's semantics node. Its children are the nearest layout descendants
 * with semantics; a merged config takes props it lacks from shown ones not merging their own.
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
        merge(this, merged.props.values);
        return merged;
    }

    private static void merge(SemanticsTreeNode node, Map<Object, Object> into) {
        for (SemanticsTreeNode child : getChildren(0, node)) {
            if (!child.unmergedConfig.mergesDescendants && !NodeVisibility.isHidden(child)) {
                // Each key keeps the first value found, so the parent's or an earlier child's
                // wins; Compose instead applies each key's merge policy, which joins the texts and
                // content descriptions of merged children.
                child.unmergedConfig.props.values.forEach(into::putIfAbsent);
                merge(child, into);
            }
        }
    }

    public boolean isTransparent() {
        return layoutNode.transparent;
    }

    public static List<SemanticsTreeNode> getChildren(int flags, SemanticsTreeNode node) {
        List<SemanticsTreeNode> out = new ArrayList<>();
        for (LayoutTreeNode child : node.layoutNode.children) {
            SemanticsTreeNode found = new SemanticsTreeNode(child.modifier, node.mergingEnabled, child,
                    child.getCollapsedSemantics());
            if (found.unmergedConfig != null) {
                out.add(found);
            } else {
                out.addAll(getChildren(flags, found));
            }
        }
        return out;
    }
}
