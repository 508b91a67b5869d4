// Stand-in for DiffUtil's internal DiffResult: item statuses from the diagonals, with moves found.
package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class c71 {
    public final int b, c;
    public final int[] d;

    public c71(DiffUtil.Callback callback, List<p42> diagonals, int[] oldStatuses, int[] newStatuses) {
        b = callback.getOldListSize();
        c = callback.getNewListSize();
        d = newStatuses;
        Arrays.fill(oldStatuses, 0);
        Arrays.fill(newStatuses, 0);
        p42 first = diagonals.isEmpty() ? null : diagonals.get(0);
        if (first == null || first.a != 0 || first.b != 0) diagonals.add(0, new p42(0, 0, 0));
        diagonals.add(new p42(b, c, 0));
        // Status: partner position << 4, then 1 same, 2 changed, 8 moved, 4 moved and changed.
        for (p42 g : diagonals) {
            for (int i = 0; i < g.c; i++) {
                int x = g.a + i, y = g.b + i;
                int flag = callback.areContentsTheSame(x, y) ? 1 : 2;
                oldStatuses[x] = y << 4 | flag;
                newStatuses[y] = x << 4 | flag;
            }
        }
        for (int x = 0; x < b; x++) {
            if (oldStatuses[x] != 0) continue;
            for (int y = 0; y < c; y++) {
                if (newStatuses[y] == 0 && callback.areItemsTheSame(x, y)) {
                    int flag = callback.areContentsTheSame(x, y) ? 8 : 4;
                    oldStatuses[x] = y << 4 | flag;
                    newStatuses[y] = x << 4 | flag;
                    break;
                }
            }
        }
    }

    /** Takes out the postponed entry for position, shifting the current position of those after it. */
    public static q42 z(Iterable<q42> postponed, int position, boolean removal) {
        q42 found = null;
        for (Iterator<q42> it = postponed.iterator(); it.hasNext(); ) {
            q42 u = it.next();
            if (found != null) {
                u.b += removal ? -1 : 1;
            } else if (u.a == position && u.c == removal) {
                found = u;
                it.remove();
            }
        }
        return found;
    }
}
