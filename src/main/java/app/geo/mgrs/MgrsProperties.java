/*
 * A single shared settings object, returned by getInstance, whose file name given to the base
 * class is mgrs.properties.
 */
package app.geo.mgrs;

import properties.PropertiesBase;

public class MgrsProperties extends PropertiesBase {

  public static MgrsProperties INSTANCE = new MgrsProperties();

  public static MgrsProperties getInstance() {
    return INSTANCE;
  }

  @Override
  public String getFileName() {
    return "mgrs.properties";
  }
}
