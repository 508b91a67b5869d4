// Stand-in for DiffUtil's internal DiffResult: item statuses from the diagonals, with moves found.
package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class DiffResult {
    public final int oldListSize, newListSize;
    public final int[] newItemStatuses;

    /**
     * Moves are always searched for here, while DiffUtil's DiffResult takes a detectMoves flag and
     * skips that search when it is false.
     */
    public DiffResult(DiffUtil.Callback callback, List<Diagonal> diagonals, int[] oldStatuses, int[] newStatuses) {
        oldListSize = callback.getOldListSize();
        newListSize = callback.getNewListSize();
        newItemStatuses = newStatuses;
        Arrays.fill(oldStatuses, 0);
        Arrays.fill(newStatuses, 0);
        Diagonal first = diagonals.isEmpty() ? null : diagonals.get(0);
        if (first == null || first.x != 0 || first.y != 0) diagonals.add(0, new Diagonal(0, 0, 0));
        diagonals.add(new Diagonal(oldListSize, newListSize, 0));
        // Status: partner position << 4, then 1 same, 2 changed, 8 moved, 4 moved and changed.
        for (Diagonal g : diagonals) {
            for (int i = 0; i < g.size; i++) {
                int x = g.x + i, y = g.y + i;
                int flag = callback.areContentsTheSame(x, y) ? 1 : 2;
                oldStatuses[x] = y << 4 | flag;
                newStatuses[y] = x << 4 | flag;
            }
        }
        for (int x = 0; x < oldListSize; x++) {
            if (oldStatuses[x] != 0) continue;
            for (int y = 0; y < newListSize; y++) {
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
    public static PostponedUpdate getPostponedUpdate(Iterable<PostponedUpdate> postponed, int position, boolean removal) {
        PostponedUpdate found = null;
        for (Iterator<PostponedUpdate> it = postponed.iterator(); it.hasNext(); ) {
            PostponedUpdate u = it.next();
            if (found != null) {
                u.currentPos += removal ? -1 : 1;
            } else if (u.posInOwnerList == position && u.removal == removal) {
                found = u;
                it.remove();
            }
        }
        return found;
    }
}
