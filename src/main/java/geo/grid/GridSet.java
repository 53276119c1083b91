/*
 * Iterable set of the grids shown at one zoom level, backed by a TreeSet.
 */
package geo.grid;

import java.util.Iterator;
import java.util.TreeSet;

public class GridSet<T extends Grid> implements Iterable<T> {
	private final int zoom;
	/**
	 * Natural ordering, so T must be Comparable, and compareTo decides iteration order and which
	 * grids count as duplicates.
	 */
	protected final TreeSet<T> grids;
	
	public GridSet(int zoom) {
		grids = new TreeSet<T>();
		this.zoom = zoom;
	}
	
	public boolean add(T grid) {
		return grids.add(grid);
	}
	
	public boolean hasGrids() {
		return !grids.isEmpty();
	}
	
	public boolean remove(T grid) {
		return grids.remove(grid);
	}
	
	@Override
	public Iterator<T> iterator() {
		return grids.iterator();
	}
}
