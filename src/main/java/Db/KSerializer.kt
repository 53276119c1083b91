package Db

/**
 * A [SerializationStrategy] that exposes its descriptor.
 */
public interface KSerializer<T> : SerializationStrategy<T> {
    /**
     * Redeclares the descriptor from SerializationStrategy with the same Fb.f_2 type.
     */
    public override val descriptor: Fb.f_2
}
