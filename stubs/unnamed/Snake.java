// Stand-in for DiffUtil's internal Snake: a path step from (a, b) to (c, d), e when found backwards.
package unnamed;

public final class Snake {
    public int a, b, c, d;
    public boolean e;

    public int diagonalSize() {
        return Math.min(c - a, d - b);
    }
}
