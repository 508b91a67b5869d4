package unnamed;

import java.util.AbstractSet;

/** Base of the immutable sets: the list view is cached once made. */
public abstract class ImmutableSetBase extends AbstractSet {
    public final int mode;
    public transient ImmutableListBase asListCache;

    public ImmutableSetBase(int mode) {
        this.mode = mode;
    }

    /** Copies the elements to the start of the array and returns their count. */
    public abstract int copyInto(Object[] objArr);
}
