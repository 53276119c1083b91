/*
 * Mutable cluster with a fixed centre and an ordered list of markers that add and remove change.
 * equals and hashCode read the centre and the current list, so adding or removing markers changes
 * both.
 */
package app.map.clustering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import geo.MapPoint;
import map.marker.MarkerBase;

public class StaticCluster<T extends MarkerBase> implements Cluster<T> {
  private final MapPoint center;

  private final List<T> items = new ArrayList<>();

  public StaticCluster(MapPoint center) {
    this.center = center;
  }

  public boolean add(T t) {
    return items.add(t);
  }

  @Override public Collection<T> getItems() {
    return items;
  }

  /**
   * List removal drops only the first equal marker and returns false when none is present.
   */
  public boolean remove(T t) {
    return items.remove(t);
  }

  @Override public boolean equals(Object other) {
    if (!(other instanceof StaticCluster)) {
      return false;
    }
    StaticCluster<?> otherCluster = (StaticCluster<?>) other;
    return otherCluster.center.equals(center) && otherCluster.items.equals(items);
  }

  @Override public MapPoint getPosition() {
    return center;
  }

  @Override public int getSize() {
    return items.size();
  }

  @Override public int hashCode() {
    return center.hashCode() + items.hashCode();
  }

  @Override public String toString() {
    return "StaticCluster{" +
        "mCenter=" + center +
        ", mItems.size=" + items.size() +
        '}';
  }
}
