/*
 * Keeps, for each zoom level, the set of enabled grids whose zoom span covers that level, cached
 * in a sorted map. Subclasses supply the grids, the set type and a default width. loadGrid fills
 * each grid from the "grids" section of the config under a prefix. populateZooms or getZoomGrids
 * then build the per-zoom sets from the grids' state at that moment. disableGrid clears the flag
 * and pulls the grid out of sets already cached, so sets built later skip it too.
 */
package geo.grid;

import java.util.Collection;
import java.util.TreeMap;

import config.PropertiesBase;
import graphics.Color;

public abstract class GridManager<TGrid extends Grid, TZoomGrids extends GridSet<TGrid>> {
	/**
	 * Sorted by zoom, so lastKey gives the highest zoom built so far.
	 */
	private TreeMap<Integer, TZoomGrids> gridsByZoom = new TreeMap<Integer, TZoomGrids>();
	
	protected final PropertiesBase config;
	
	public GridManager(PropertiesBase config) {
		this.config = config;
	}
	
	protected abstract TZoomGrids createZoomGrids(int zoom);
	
	private TZoomGrids buildZoom(int zoom) {
		TZoomGrids grids = createZoomGrids(zoom);
		
		// Filters on the current enabled flag and range; a grid changed after its zoom was cached
		// is not picked up, since getZoomGrids returns the cached set unchanged.
		for (TGrid grid : getGrids()) {
			if (grid.isEnabled() && grid.isInZoomRange(zoom)) {
				grids.add(grid);
			}
		}
		
		gridsByZoom.put(zoom, grids);
		
		return grids;
	}
	
	private void readLabelerOptions(Labeler labeler, String optionKeyPrefix) {
		// An absent enabled key turns the labeler off; every other absent key leaves the labeler's
		// current value in place.
		Boolean enabled = config.getBoolean(false, "grids", optionKeyPrefix, "labeler", "enabled");
		labeler.setEnabled(enabled == null ? false : enabled);
		
		Integer minZoom = config.getInteger(false, "grids", optionKeyPrefix, "labeler", "min_zoom");
		if (minZoom != null) {
			labeler.setMinZoom(minZoom);
		}
		
		Integer maxZoom = config.getInteger(false, "grids", optionKeyPrefix, "labeler", "max_zoom");
		if (maxZoom != null) {
			labeler.setMaxZoom(maxZoom);
		}
		
		String colorString = config.getString(false, "grids", optionKeyPrefix, "labeler", "color");
		if (colorString != null) {
			labeler.setColor(Color.parse(colorString));
		}
		
		Double textSize = config.getDouble(false, "grids", optionKeyPrefix, "labeler", "text_size");
		if (textSize != null) {
			labeler.setTextSize(textSize);
		}
		
		Double buffer = config.getDouble(false, "grids", optionKeyPrefix, "labeler", "buffer");
		if (buffer != null) {
			// setBuffer throws IllegalArgumentException for values outside 0 to under 0.5, so a
			// bad config value stops loading here.
			labeler.setBuffer(buffer);
		}
	}
	
	private void removeFromZoom(TGrid grid, int zoom) {
		GridSet<TGrid> grids = gridsByZoom.get(zoom);
		if (grids != null) grids.remove(grid);
	}
	
	protected void populateZooms() {
		// Builds levels 0 through 21 inclusive, replacing any set already cached at those levels.
		for (int zoom = 0; zoom <= 21; zoom ++) {
			buildZoom(zoom);
		}
	}
	
	public void disableGrid(TGrid grid) {
		if (!grid.isEnabled()) return;
		
		grid.setEnabled(false);
		
		int minZoom = grid.getMinZoom();
		Integer maxZoom = grid.getMaxZoom();
		// An open-ended grid is removed up to the highest cached zoom; at least one zoom must
		// already be built, since lastKey throws on an empty map.
		if (maxZoom == null) maxZoom = gridsByZoom.lastKey();
		
		for (int zoom = minZoom; zoom <= maxZoom; zoom ++) {
			// Levels never built are skipped; once built they leave the grid out, because its flag
			// is already false.
			removeFromZoom(grid, zoom);
		}
	}
	
	public abstract double getDefaultWidth();
	
	public abstract Collection<TGrid> getGrids();
	
	protected GridStyle createStyle(Color color, Double width, TGrid baseGrid) {
		// A null color, or a null or zero width, falls back to the base grid; e.g. color null and
		// width 2.5 give the base color with width 2.5.
		return GridStyle.of(color == null ? baseGrid.getColor() : color, width == null || width == 0 ? baseGrid.getWidth() : width);
	}
	
	public TZoomGrids getZoomGrids(int zoom) {
		GridSet<TGrid> grids = gridsByZoom.get(zoom);
		
		// Builds and caches on first request; the cast is unchecked, but the map only holds sets
		// made by createZoomGrids.
		return grids == null ? buildZoom(zoom) : (TZoomGrids) grids;
	}
	
	protected void loadGrid(
			TGrid grid, String configKeyPrefix,
			Boolean enabled, Labeler labeler
	) {
		// A non-null argument overrides the config flag; with neither, the grid is enabled.
		if (enabled == null) {
			enabled = config.getBoolean(false, "grids", configKeyPrefix, "enabled");
			if (enabled == null) enabled = true;
		}
		grid.setEnabled(enabled);
		
		Integer minZoom = config.getInteger(false, "grids", configKeyPrefix, "min_zoom");
		// A missing min_zoom means 0; a missing max_zoom stays null, which means unbounded.
		grid.setMinZoom(minZoom == null ? 0 : minZoom);
		
		grid.setMaxZoom(config.getInteger(false, "grids", configKeyPrefix, "max_zoom"));
		
		grid.setLinesMinZoom(config.getInteger(false, "grids", configKeyPrefix, "lines", "min_zoom"));
		grid.setLinesMaxZoom(config.getInteger(false, "grids", configKeyPrefix, "lines", "max_zoom"));
		
		String colorString = config.getString(false, "grids", configKeyPrefix, "color");
		grid.setColor(colorString == null ? Color.defaultColor() : Color.parse(colorString));
		
		Double width = config.getDouble(false, "grids", configKeyPrefix, "width");
		grid.setWidth(width == null ? getDefaultWidth() : width);
		
		if (labeler != null) {
			readLabelerOptions(labeler, configKeyPrefix);
		}
		// Always set, so passing null clears any earlier labeler.
		grid.setLabeler(labeler);
	}
	
	protected Color readColor(String prefix, String key) {
		String colorString = config.getString(false, "grids", prefix, key, "color");
		return colorString == null ? null : Color.parse(colorString);
	}
	
	protected Double readWidth(String prefix, String key) {
		return config.getDouble(false, "grids", prefix, key, "width");
	}
}
