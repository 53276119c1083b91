/*
 * Mutable color and width pair; Grid reads and writes its color and width through one of these.
 * The no-argument form leaves color null and width 0.
 */
package geo.grid;

import graphics.Color;

public class GridStyle {
	private Color color;
	private double width;
	
	public GridStyle() {
	}
	
	public static GridStyle of(Color color, double width) {
		return new GridStyle(color, width);
	}
	
	public Color getColor() {
		return color;
	}
	
	public double getWidth() {
		return width;
	}
	
	public void setColor(Color color) {
		this.color = color;
	}
	
	public void setWidth(double width) {
		this.width = width;
	}
	
	public GridStyle(Color color, double width) {
		this.color = color;
		this.width = width;
	}
}
