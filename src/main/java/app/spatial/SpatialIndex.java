/*
 * Declares an index that stores items under an m_2 value and returns a list of items for an m_2
 * search value.
 */
package app.spatial;

import java.util.List;

import org.locationtech.jts.geom.m_2;

public interface SpatialIndex {
	void insert(m_2 itemEnv, Object item);

	List query(m_2 searchEnv);
}
