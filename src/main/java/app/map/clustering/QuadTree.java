/*
 * Point quadtree over a fixed rectangle that keeps items in leaf nodes and answers rectangle
 * queries. add rejects points outside the root bounds, and insert walks down to the leaf covering
 * the point. A leaf that grows too large splits into four children and pushes its items down into
 * them. query descends only into nodes whose bounds overlap the search area.
 */
package app.map.clustering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import geo.MapPoint;

public class QuadTree<T extends QuadTree.QuadItemProvider> {
  private final Bounds bounds;

  private final int depth;

  /**
   * Null while the node is a leaf. Once set, items is null and all items live in the children,
   * indexed 0 low-x low-y, 1 high-x low-y, 2 low-x high-y, 3 high-x high-y.
   */
  private List<QuadTree<T>> children = null;

  private List<T> items;

  public QuadTree(double minX, double maxX, double minY, double maxY) {
    this(new Bounds(minX, maxX, minY, maxY));
  }

  public QuadTree(Bounds bounds) {
    this(bounds, 0);
  }

  private QuadTree(Bounds bounds, int depth) {
    this.bounds = bounds;
    this.depth = depth;
  }

  private QuadTree(double minX, double maxX, double minY, double maxY, int depth) {
    this(new Bounds(minX, maxX, minY, maxY), depth);
  }

  private void insert(double posX, double posY, T item) {
    if (children != null) {
      // Strict comparisons send points lying on a centre line to the higher quadrant; for example,
      // x equal to centerX goes to child 1 or 3.
      if (posY < bounds.centerY) {
        if (posX < bounds.centerX) {
          children.get(0).insert(posX, posY, item);
        } else {
          children.get(1).insert(posX, posY, item);
        }
      } else {
        if (posX < bounds.centerX) {
          children.get(2).insert(posX, posY, item);
        } else {
          children.get(3).insert(posX, posY, item);
        }
      }
      return;
    }

    if (items == null) {
      items = new ArrayList<>();
    }
    items.add(item);

    // A leaf splits when it reaches 51 items unless it is already at depth 40. The depth cap stops
    // endless splitting when many items share one point, leaving that leaf to grow without limit.
    if ((items.size() > 50) && (depth < 40)) {
      subdivide();
    }
  }

  private void collect(Bounds searchBounds, Collection<T> outResults) {
    if (!bounds.intersectsBounds(searchBounds)) {
      return;
    }
    if (children != null) {
      for (QuadTree<T> child : children) {
        child.collect(searchBounds, outResults);
      }
    } else if (items != null) {
      // When the search area covers this whole leaf, every item is taken without testing each
      // point.
      if (searchBounds.containsBounds(bounds)) {
        outResults.addAll(items);
      } else {
        for (T item : items) {
          if (searchBounds.containsPoint(item.getQuadPoint())) {
            outResults.add(item);
          }
        }
      }
    }
  }

  private void subdivide() {
    children = new ArrayList<>(4);
    children.add(new QuadTree<>(bounds.minX, bounds.centerX, bounds.minY, bounds.centerY, depth + 1));
    children.add(new QuadTree<>(bounds.centerX, bounds.maxX, bounds.minY, bounds.centerY, depth + 1));
    children.add(new QuadTree<>(bounds.minX, bounds.centerX, bounds.centerY, bounds.maxY, depth + 1));
    children.add(new QuadTree<>(bounds.centerX, bounds.maxX, bounds.centerY, bounds.maxY, depth + 1));

    List<T> oldItems = items;
    // items is cleared before reinserting so that insert, which now sees the children, routes each
    // old item into a child rather than back into this list.
    items = null;
    for (T item : oldItems) {
      insert(item.getQuadPoint().x, item.getQuadPoint().y, item);
    }
  }

  public void add(T t) {
    MapPoint point = t.getQuadPoint();
    if (bounds.contains(point.x, point.y)) {
      insert(point.x, point.y, t);
    }
  }

  public void clear() {
    children = null;
    if (items != null) {
      items.clear();
    }
  }

  public Collection<T> query(Bounds searchBounds) {
    final List<T> results = new ArrayList<>();
    collect(searchBounds, results);
    return results;
  }

  public interface QuadItemProvider {
    MapPoint getQuadPoint();
  }
}
