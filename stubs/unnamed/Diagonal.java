// Stand-in for DiffUtil's internal Diagonal: size matching items from old x, new y.
package unnamed;

public final class Diagonal {
    public final int x, y, size;

    public Diagonal(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
