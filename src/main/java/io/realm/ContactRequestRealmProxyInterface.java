/*
 * Declares getter and setter pairs for two strings, callName and userId, using realmGet$ and
 * realmSet$ names.
 */
package io.realm;

public interface ContactRequestRealmProxyInterface
{
  public String realmGet$callName();
  public String realmGet$userId();
  public void realmSet$callName(String callName);
  public void realmSet$userId(String userId);
}
