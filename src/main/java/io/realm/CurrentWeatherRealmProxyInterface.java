package io.realm;

import com.gardavio.artos.milchat.data.db.entity.map.weather.MainWeatherValues;
import com.gardavio.artos.milchat.data.db.entity.map.weather.WeatherCondition;
import com.gardavio.artos.milchat.data.db.entity.map.weather.Wind;

/**
 * Accessors for the persisted fields of CurrentWeather.
 **/
public interface CurrentWeatherRealmProxyInterface {

  /**
   * Implemented by CurrentWeatherRealmProxy. Each getter has a setter of the same type, and the three link accessors
   * accept and may return null.
   */
  public double realmGet$latitude();

  public void realmSet$latitude(double latitude);

  public double realmGet$longitude();

  public void realmSet$longitude(double longitude);

  public long realmGet$updateTime();

  public void realmSet$updateTime(long updateTime);

  public WeatherCondition realmGet$weatherCondition();

  public void realmSet$weatherCondition(WeatherCondition weatherCondition);

  public MainWeatherValues realmGet$mainValues();

  public void realmSet$mainValues(MainWeatherValues mainValues);

  public Wind realmGet$wind();

  public void realmSet$wind(Wind wind);
}
