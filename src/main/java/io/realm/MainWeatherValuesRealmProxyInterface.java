/*
 * Declares getter and setter pairs for an int humidity and two doubles, pressure and temperature,
 * using realmGet$ and realmSet$ names.
 */
package io.realm;

public interface MainWeatherValuesRealmProxyInterface
{
  public int realmGet$humidity();
  public double realmGet$pressure();
  public double realmGet$temperature();
  public void realmSet$humidity(int humidity);
  public void realmSet$pressure(double pressure);
  public void realmSet$temperature(double temperature);
}
