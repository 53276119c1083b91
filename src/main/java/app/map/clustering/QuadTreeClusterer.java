/*
 * Clusters markers by projecting each onto a 0..1 Mercator world and keeping the wrapped markers
 * both in an insertion-ordered list and in a quadtree, with every access guarded by a lock on the
 * quadtree. getClusters visits markers in insertion order. An unvisited marker with no other
 * marker inside a zoom-dependent square around it becomes a single-item cluster. Otherwise it
 * opens a StaticCluster that pulls in its neighbours, taking a neighbour from an earlier cluster
 * when the new centre is at least as close.
 */
package app.map.clustering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import geo.MapPoint;
import map.marker.MarkerBase;

public class QuadTreeClusterer<T extends MarkerBase> implements Clusterer<T> {
  private final QuadTree<QuadItem<T>> quadTree;

  private final Collection<QuadItem<T>> items = new ArrayList<>();

  private Bounds boundsAround(MapPoint point, double width) {
    final double half = width / 2;
    double pointX = point.x;
    double pointY = point.y;
    return new Bounds(pointX - half, pointX + half, pointY - half, pointY + half);
  }

  private double squaredDistance(MapPoint one, MapPoint two) {
    final double x = one.x - two.x;
    final double y = one.y - two.y;
    return x * x + y * y;
  }

  // Size of the clustering cell in world units for the given zoom level.
  private double cellSize(int zoom) {
    final int DEFAULT_CLUSTER_SIZE = 40;
    final int tileSize;
    switch (zoom) {
      case 10:
      case 11:
        tileSize = 35;
        break;
      case 12:
        tileSize = 30;
        break;
      case 13:
        tileSize = 25;
        break;
      case 14:
        tileSize = 21;
        break;
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
        tileSize = 20;
        break;
      default:
        tileSize = DEFAULT_CLUSTER_SIZE;
    }

    // tileSize is a span in pixels, and the world is 256 · 2^zoom pixels along each axis; for
    // example, zoom 12 gives 30 / 4096 / 256 ≈ 0.0000286 world units. Zooms below 10 or above 20
    // use 40.
    return (tileSize / Math.pow(2, zoom)) / 256;
  }

  public QuadTreeClusterer() {
    final double QUAD_TREE_RANGE = 1.0;

    quadTree = new QuadTree<>(0, QUAD_TREE_RANGE, 0, QUAD_TREE_RANGE);
  }

  @Override
  public void addItems(Collection<T> items) {
    for (T item : items) {
      addItem(item);
    }
  }

  public void addItem(T item) {
    final QuadItem<T> quadItem = new QuadItem<>(item);
    synchronized (quadTree) {
      items.add(quadItem);
      quadTree.add(quadItem);
    }
  }

  @Override
  public void clear() {
    synchronized (quadTree) {
      items.clear();
      quadTree.clear();
    }
  }

  @Override
  public Set<Cluster<T>> getClusters(int zoom) {
    final double zoomSpecificSpan = cellSize(zoom);

    final Set<QuadItem<T>> visitedCandidates = new HashSet<>();
    final Set<Cluster<T>> results = new HashSet<>();
    final Map<QuadItem<T>, Double> distanceToCluster = new HashMap<>();
    final Map<QuadItem<T>, StaticCluster<T>> itemToCluster = new HashMap<>();

    synchronized (quadTree) {
      // Each unvisited item either stays alone or starts a cluster; neighbours move to the nearest one.
      for (QuadItem<T> candidate : items) {
        if (visitedCandidates.contains(candidate)) {
          continue;
        }
        // The search square has side cellSize, so it reaches half a cell from the candidate in
        // each direction.
        Bounds searchBounds = boundsAround(candidate.getQuadPoint(), zoomSpecificSpan);
        Collection<QuadItem<T>> closestQuadItems = quadTree.query(searchBounds);
        // A result of one is the candidate itself, meaning no other marker lies in its square.
        if (closestQuadItems.size() == 1) {
          results.add(candidate);
          visitedCandidates.add(candidate);
          // A stored distance of 0 keeps this marker where it is, because a later cluster claims a
          // marker only when its squared distance is no larger than the stored one.
          distanceToCluster.put(candidate, 0.);
          continue;
        }

        // The cluster is placed at the candidate's own position rather than at the centre of its
        // members.
        StaticCluster<T> cluster = new StaticCluster<>(candidate.getPosition());
        results.add(cluster);

        for (QuadItem<T> clusterItem : closestQuadItems) {
          Double existingDistance = distanceToCluster.get(clusterItem);
          double distance = squaredDistance(clusterItem.getQuadPoint(), candidate.getQuadPoint());
          // A marker already in an earlier cluster stays there when that cluster's centre is
          // strictly closer. On a tie, or when the new centre is closer, the marker is removed
          // from the old cluster and joins this one.
          if (existingDistance != null) {
            if (existingDistance < distance) {
              continue;
            }
            itemToCluster.get(clusterItem).remove(QuadItem.unwrap(clusterItem));
          }
          distanceToCluster.put(clusterItem, distance);
          cluster.add(QuadItem.unwrap(clusterItem));
          itemToCluster.put(clusterItem, cluster);
        }
        // All neighbours are marked visited, including those kept by an earlier cluster, so none
        // of them starts a cluster of its own.
        visitedCandidates.addAll(closestQuadItems);
      }
    }
    return results;
  }

  /**
   * Wraps one marker for the tree and also serves as a one-item cluster. equals and hashCode
   * delegate to the marker, so the hash maps in getClusters treat wrappers of equal markers as one
   * key.
   */
  private static class QuadItem<T extends MarkerBase> implements QuadTree.QuadItemProvider, Cluster<T> {
    private final T item;

    private final MapPoint position;

    private final MapPoint quadPosition;

    private Set<T> itemSet;

    private QuadItem(T item) {
      this.item = item;
      // The position uses latitude as x and longitude as y; the tree point is projected to 0..1.
      position = new MapPoint(item.getLatitude(), item.getLongitude());
      quadPosition = toWorldPoint(item.getLatitude(), item.getLongitude());
      itemSet = Collections.singleton(item);
    }

    @Override public MapPoint getQuadPoint() {
      return quadPosition;
    }

    // Spherical Mercator projection of degrees onto a 0..1 world.
    private static MapPoint toWorldPoint(double latitude, double longitude) {
      // Longitude -180..180 maps to x 0..1, and the equator maps to y 0.5, with y shrinking
      // northwards; for example, latitude 0 and longitude 0 give (0.5, 0.5).
      final double x = longitude / 360 + 0.5;
      final double siny = Math.sin(Math.toRadians(latitude));
      final double y = 0.5 * Math.log((1 + siny) / (1 - siny)) / -(2 * Math.PI) + 0.5;
      return new MapPoint(x, y);
    }

    @Override
    public Set<T> getItems() {
      return itemSet;
    }

    @Override public boolean equals(Object object) {
      if (!(object instanceof QuadItem)) {
        return false;
      }
      return ((QuadItem<?>) object).item.equals(item);
    }

    @Override public MapPoint getPosition() {
      return position;
    }

    @Override public int getSize() {
      return 1;
    }

    @Override public int hashCode() {
      return item.hashCode();
    }

    static <T extends MarkerBase> T unwrap(QuadItem<T> quadItem) {
      return quadItem.item;
    }
  }
}
