package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in for the UI framework's layout node: a node of the tree a composer emits, holding the
 * values its setters store and the semantics it carries. Shared by the composition stand-in
 * (DragHandleKt) and the semantics tree (SemanticsUtils).
 */
public class LayoutTreeNode {
    /** The factory a composer's createNode uses. */
    public static final Function0<LayoutTreeNode> CONSTRUCTOR = LayoutTreeNode::new;

    public LayoutTreeNode parent;
    public final List<LayoutTreeNode> children = new ArrayList<>();
    public Object measurePolicy;
    public Object localMap;
    public int keyHash;
    public Object modifier;
    public SemanticsConfig collapsedSemantics;
    /** Drawn fully transparent (alpha 0). */
    public boolean transparent;

    public LayoutTreeNode getParent() {
        return parent;
    }

    public SemanticsConfig getCollapsedSemantics() {
        return collapsedSemantics;
    }

    /** Appends child, which takes this node as its parent. */
    public void addChild(LayoutTreeNode child) {
        child.parent = this;
        children.add(child);
    }
}
