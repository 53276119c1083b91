/*
 * A group of markers that exposes its members, one map position and its member count.
 */
package app.map.clustering;

import java.util.Collection;

import geo.MapPoint;
import map.marker.MarkerBase;

public interface Cluster<T extends MarkerBase> {
  Collection<T> getItems();

  MapPoint getPosition();

  int getSize();
}
