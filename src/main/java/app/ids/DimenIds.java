/*
 * Holds one fixed int dimension id; instances cannot be created.
 */
package app.ids;

public final class DimenIds {
    public static final int dimenDefault = 2131166282;

    private DimenIds() {
    }
}
