/*
 * Abstract holder of a grid's label settings: an on/off flag, an inclusive zoom span with an
 * optional upper bound, color, text size and an edge buffer. Grid combines isEnabled and
 * isVisibleAt to decide whether to label at each zoom.
 */
package geo.grid;

import graphics.Color;

public abstract class Labeler {
	private boolean enabled;
	
	private int minZoom;
	private Integer maxZoom;
	
	private Color color;
	private double textSize;
	
	private double buffer;
	
	public Labeler(
			boolean enabled,
			int minZoom, Integer maxZoom,
			Color color,
			double textSize,
			double buffer
	) {
		this.enabled = enabled;
		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
		this.color = color;
		this.textSize = textSize;
		this.buffer = buffer;
	}
	
	public double getBuffer() {
		return buffer;
	}
	
	public Color getColor() {
		return color;
	}
	
	public Integer getMaxZoom() {
		return maxZoom;
	}
	
	public int getMinZoom() {
		return minZoom;
	}
	
	public double getTextSize() {
		return textSize;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean isVisibleAt(int zoom) {
		// Null maxZoom leaves the span open; e.g. min 3 and max 8 show labels at 3 and 8 but not
		// at 9.
		return zoom >= minZoom && (maxZoom == null || zoom <= maxZoom);
	}
	
	public void setBuffer(double buffer) {
		// Accepts 0 up to but not including 0.5; 0.5 itself is rejected and the old value is kept.
		if (buffer < 0 || buffer >= 0.5) {
			throw new IllegalArgumentException("Grid edge buffer must be >= 0 and < 0.5. buffer: " + buffer);
		}
		
		this.buffer = buffer;
	}
	
	public void setColor(Color color) {
		this.color = color;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setMaxZoom(Integer maxZoom) {
		this.maxZoom = maxZoom;
	}
	
	public void setMinZoom(int minZoom) {
		this.minZoom = minZoom;
	}
	
	public void setTextSize(double textSize) {
		this.textSize = textSize;
	}
}
