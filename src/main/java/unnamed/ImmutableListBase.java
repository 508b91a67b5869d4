package unnamed;

import java.util.AbstractList;

/** Base of the immutable lists; AbstractList leaves them unmodifiable. */
public abstract class ImmutableListBase extends AbstractList {
    /** Copies the elements to the start of the array and returns their count. */
    public int copyInto(Object[] objArr) {
        int i = 0;
        for (Object o : this) {
            objArr[i++] = o;
        }
        return i;
    }
}
