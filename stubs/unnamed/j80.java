// Stand-in for DiffUtil's BatchingListUpdateCallback: merges adjacent updates of one kind.
package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;

public final class j80 {
    private final ListUpdateCallback a;
    /** Pending kind: 0 none, 1 insert, 2 remove, 3 change. */
    public int b, c, d;

    public j80(ListUpdateCallback callback) {
        a = callback;
    }

    public void a() {
        if (b == 1) a.onInserted(c, d);
        else if (b == 2) a.onRemoved(c, d);
        else if (b == 3) a.onChanged(c, d, null);
        b = 0;
    }

    public void b(int position, int count) {
        if (b == 3 && position <= c + d && position + count >= c) {
            int end = Math.max(c + d, position + count);
            c = Math.min(c, position);
            d = end - c;
            return;
        }
        a();
        b = 3;
        c = position;
        d = count;
    }

    public void c(int from, int to) {
        a();
        a.onMoved(from, to);
    }
}
