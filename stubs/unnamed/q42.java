// Stand-in for DiffUtil's internal PostponedUpdate: a move end waiting for its partner.
package unnamed;

public final class q42 {
    public final int a;
    public int b;
    public final boolean c;

    public q42(int ownPosition, int currentPosition, boolean removal) {
        a = ownPosition;
        b = currentPosition;
        c = removal;
    }
}
