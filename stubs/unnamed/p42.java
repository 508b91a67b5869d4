// Stand-in for DiffUtil's internal Diagonal: c matching items from old a, new b.
package unnamed;

public final class p42 {
    public final int a, b, c;

    public p42(int x, int y, int size) {
        a = x;
        b = y;
        c = size;
    }
}
