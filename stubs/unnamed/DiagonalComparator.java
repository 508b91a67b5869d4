// Stand-in for DiffUtil's internal diagonal comparator: orders diagonals by old position.
package unnamed;

import java.util.Comparator;

public final class DiagonalComparator implements Comparator<Diagonal> {
    public static final DiagonalComparator INSTANCE = new DiagonalComparator();

    @Override
    public int compare(Diagonal l, Diagonal r) {
        return Integer.compare(l.x, r.x);
    }
}
