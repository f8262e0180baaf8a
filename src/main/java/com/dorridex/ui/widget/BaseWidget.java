package com.dorridex.ui.widget;

/**
 * Represents a base class from which most widgets are derived. It keeps bounds
 * and manipulates them.
 */
public class BaseWidget {
	/** The widget's x coordinate. */
	protected int x;
	/** The widget's y coordinate. */
	protected int y;
	/** The widget's width. */
	protected int width;
	/** The widget's height. */
	protected int height;
	
	/**
	 * Sets the widget's position.
	 * 
	 * @param x
	 *            The new x coordinate.
	 * @param y
	 *            The new y coordinate.
	 */
	public void setPosition(int x, int y) {
		// Subclasses override these setters to keep attached regions and derived layout in step.
		// They call super first so the fields hold the new values.
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Sets the widget's size.
	 * 
	 * @param width
	 *            The new width value.
	 * @param height
	 *            The new height value.
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getWidth() {
		return width;
	}
	
	public final int getX() {
		return x;
	}
	
	public final int getY() {
		return y;
	}
}
