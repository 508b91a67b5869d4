// Stand-in for DiffUtil's internal Range: old a..b by new c..d; a() the new size, b() the old size.
package unnamed;

public final class r42 {
    public int a, b, c, d;

    public int a() {
        return d - c;
    }

    public int b() {
        return b - a;
    }
}
