package io.realm;

/**
 * MapCoordinatesStateRealmProxy implements these; its getters and setters read and write its row.
 */
public interface MapCoordinatesStateRealmProxyInterface {

    public double realmGet$latitude();
    public void realmSet$latitude(double latitude);
    public double realmGet$longitude();
    public void realmSet$longitude(double longitude);
    public double realmGet$scale();
    public void realmSet$scale(double scale);
}
