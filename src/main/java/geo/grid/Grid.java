/*
 * Holds one grid's display settings: an on/off flag, the zoom span where it is drawn, a separate
 * optional zoom span for its lines, an optional labeler and a style that carries its color and
 * width. Callers ask isInZoomRange, isInLinesZoomRange and isLabeledAtZoom for each zoom to decide
 * what to render.
 */
package geo.grid;

import graphics.Color;

public class Grid {
	private boolean enabled;
	
	private int minZoom;
	/**
	 * Null means no upper limit; both zoom bounds are inclusive.
	 */
	private Integer maxZoom;
	
	/**
	 * Either lines bound may be null, which leaves that side open.
	 */
	private Integer linesMinZoom;
	private Integer linesMaxZoom;
	
	private Labeler labeler;
	
	/**
	 * Never null, because setStyle swaps null for a fresh style, so the color and width delegates
	 * can always dereference it.
	 */
	private GridStyle style = new GridStyle();
	
	public void setWidth(double width) {
		getStyle().setWidth(width);
	}
	
	public Color getColor() {
		return getStyle().getColor();
	}
	
	public double getLabelerBuffer() {
		// Without a labeler the buffer counts as 0.
		if (hasLabeler()) {
			return labeler.getBuffer();
		}
		
		return 0;
	}
	
	public Labeler getLabeler() {
		return labeler;
	}
	
	public Integer getMaxZoom() {
		return maxZoom;
	}
	
	public int getMinZoom() {
		return minZoom;
	}
	
	public GridStyle getStyle() {
		return style;
	}
	
	public double getWidth() {
		return getStyle().getWidth();
	}
	
	public boolean hasLabeler() {
		return labeler != null;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean isLabeledAtZoom(int zoom) {
		return hasLabeler() && labeler.isEnabled() && labeler.isVisibleAt(zoom);
	}
	
	public boolean isInLinesZoomRange(int zoom) {
		// Example: bounds 5 and null accept zoom 5 and zoom 20 but reject zoom 4.
		if ((linesMinZoom == null || zoom >= linesMinZoom) && (linesMaxZoom == null || zoom <= linesMaxZoom)) {
			return true;
		}
		
		return false;
	}
	
	public boolean isInZoomRange(int zoom) {
		if (zoom >= minZoom && (maxZoom == null || zoom <= maxZoom)) {
			return true;
		}
		
		return false;
	}
	
	public void setColor(Color color) {
		getStyle().setColor(color);
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setLabeler(Labeler labeler) {
		this.labeler = labeler;
	}
	
	public void setLinesMaxZoom(Integer linesMaxZoom) {
		this.linesMaxZoom = linesMaxZoom;
	}
	
	public void setLinesMinZoom(Integer linesMinZoom) {
		this.linesMinZoom = linesMinZoom;
	}
	
	public void setMaxZoom(Integer maxZoom) {
		this.maxZoom = maxZoom;
	}
	
	public void setMinZoom(int minZoom) {
		this.minZoom = minZoom;
	}
	
	public void setStyle(GridStyle style) {
		this.style = style == null ? new GridStyle() : style;
	}
}
