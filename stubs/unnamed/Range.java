// Stand-in for DiffUtil's internal Range: old items a..b against new items c..d.
package unnamed;

public final class Range {
    public int a, b, c, d;

    public int newSize() {
        return d - c;
    }

    public int oldSize() {
        return b - a;
    }
}
