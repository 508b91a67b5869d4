package unnamed;

import java.util.AbstractMap;
import java.util.Set;

/** An immutable map over the first size entries of an array; get looks through its entry set. */
public class ImmutableMapBase extends AbstractMap {
    private final transient Object[] entries;
    private final transient int size;

    public ImmutableMapBase(Object[] entries, int size) {
        this.entries = entries;
        this.size = size;
    }

    @Override
    public Set entrySet() {
        return new ImmutableEntrySet(this, this.entries, this.size);
    }
}
