/*
 * A fixed-size set of a map's entries. Iteration and array copying share one list view, created on
 * first use and cached in asListCache. Membership is answered by the backing map, and the size is
 * the value passed at construction.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSetBase {
    public final transient Object[] entries;
    public final transient ImmutableMapBase map;
    public final transient int size;

    public ImmutableEntrySet(ImmutableMapBase map, Object[] entries, int size) {
        super(1);
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final Iterator iterator() {
        // The first of iterator or copyInto to run creates the view, and later calls reuse the
        // same instance.
        ImmutableListBase list = this.asListCache;
        if (list == null) {
            list = new EntryListView(this);
            this.asListCache = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int copyInto(Object[] objArr) {
        ImmutableListBase list = this.asListCache;
        if (list == null) {
            list = new EntryListView(this);
            this.asListCache = list;
        }
        return list.copyInto(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // A matching key is not enough: the entry's value must be non-null and equal the map's
            // value for that key. Entries with null values, and objects that are not entries, give
            // false.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
