// Stand-in for DiffUtil's internal Snake: a path step from (a, b) to (c, d), e when found backwards.
package unnamed;

public final class s42 {
    public int a, b, c, d;
    public boolean e;

    public int a() {
        return Math.min(c - a, d - b);
    }
}
