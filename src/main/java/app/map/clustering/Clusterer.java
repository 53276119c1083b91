/*
 * Contract in which markers are accumulated with addItems, dropped with clear, and grouped per
 * zoom level by getClusters.
 */
package app.map.clustering;

import java.util.Collection;
import java.util.Set;

import map.marker.MarkerBase;

/**
 * Groups markers into clusters.
 */
public interface Clusterer<T extends MarkerBase> {

  void addItems(Collection<T> items);

  void clear();

  public Set<Cluster<T>> getClusters(int zoom);
}
