// Stand-in for DiffUtil's BatchingListUpdateCallback: merges adjacent updates of one kind.
package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;

public final class BatchingListUpdateCallback {
    private final ListUpdateCallback wrapped;
    /** Pending kind: 0 none, 1 insert, 2 remove, 3 change. */
    public int b, c, d;

    public BatchingListUpdateCallback(ListUpdateCallback callback) {
        wrapped = callback;
    }

    public void dispatchLastEvent() {
        if (b == 1) wrapped.onInserted(c, d);
        else if (b == 2) wrapped.onRemoved(c, d);
        else if (b == 3) wrapped.onChanged(c, d, null);
        b = 0;
    }

    /**
     * Changes carry no payload here and are sent with null, unlike DiffUtil's, which merges only
     * equal payloads.
     */
    public void onChanged(int position, int count) {
        if (b == 3 && position <= c + d && position + count >= c) {
            int end = Math.max(c + d, position + count);
            c = Math.min(c, position);
            d = end - c;
            return;
        }
        dispatchLastEvent();
        b = 3;
        c = position;
        d = count;
    }

    public void onMoved(int from, int to) {
        dispatchLastEvent();
        wrapped.onMoved(from, to);
    }
}
