package Db

/**
 * A [h_2] that exposes its descriptor.
 */
public interface a_2<T> : h_2<T> {
    /**
     * Redeclares the descriptor from h_2 with the same Fb.f_2 type.
     */
    public override val descriptor: Fb.f_2
}
