package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the UI framework's semantics property key: a name and how descendants merge in. */
public final class SemanticsKey {
    public final String name;
    /** False when a descendant's value never merges into the node's. */
    public final boolean mergesDescendants;

    public SemanticsKey(String name, boolean mergesDescendants) {
        this.name = name;
        this.mergesDescendants = mergesDescendants;
    }

    /** The node's value after a descendant's merges in: lists join, else the node's own wins. */
    @SuppressWarnings("unchecked")
    Object merge(Object own, Object descendant) {
        if (own == null) {
            return mergesDescendants ? descendant : null;
        }
        if (mergesDescendants && own instanceof List && descendant instanceof List) {
            List<Object> joined = new ArrayList<>((List<Object>) own);
            joined.addAll((List<Object>) descendant);
            return joined;
        }
        return own;
    }
}
