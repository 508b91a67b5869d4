// Stand-in for DiffUtil's internal diagonal comparator: orders diagonals by old position.
package unnamed;

import java.util.Comparator;

public final class pz9 implements Comparator<p42> {
    public static final pz9 a = new pz9();

    @Override
    public int compare(p42 l, p42 r) {
        return Integer.compare(l.a, r.a);
    }
}
