/*
 * Declares the realmGet$ and realmSet$ accessor pairs for a sender id, receiver id, chat id, stop
 * time and state, each read and written separately.
 */
package io.realm;

public interface BroadcastGeolocationRealmProxyInterface {

    public String realmGet$senderId();
    public void realmSet$senderId(String senderId);
    public String realmGet$receiverId();
    public void realmSet$receiverId(String receiverId);
    public int realmGet$chatId();
    public void realmSet$chatId(int chatId);
    public long realmGet$stopTime();
    public void realmSet$stopTime(long stopTime);
    public int realmGet$state();
    public void realmSet$state(int state);
}
