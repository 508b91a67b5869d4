/*
 * Presents an ImmutableEntrySet's entries array as a read-only list whose length is the set's
 * size, not the array's.
 */
package unnamed;

import java.util.Objects;

/** The list of an {@link ImmutableEntrySet}'s first size entries. */
public final class EntryListView extends ImmutableListBase {
    public final ImmutableEntrySet set;

    public EntryListView(ImmutableEntrySet set) {
        this.set = set;
    }

    @Override
    public final Object get(int i) {
        // checkIndex rejects any i outside 0 until size, so array slots past size are not exposed.
        return this.set.entries[Objects.checkIndex(i, this.set.size)];
    }

    @Override
    public final int size() {
        return this.set.size;
    }
}
