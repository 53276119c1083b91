package io.realm;

/**
 * Accessors for the persisted fields of a model class.
 **/
public interface AvatarRealmProxyInterface {

    /**
     * Each setter takes the same type its getter returns.
     */
    String realmGet$id();

    boolean realmGet$contains();
    void realmSet$contains(boolean contains);
    void realmSet$id(String id);

}
