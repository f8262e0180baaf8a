package com.dorridex.graphics;

/**
 * 2-dimensional region drawn to a <code>Graphics</code> context.
 * @see Drawable
 */
public interface Region extends Drawable {

	/**
	 * Sets the <code>Region</code> size.
	 * @param width width in pixels
	 * @param height height in pixels
	 */
	public void setSize(int width, int height);

	/**
	 * Sets the <code>Region</code> position.
	 * @param x x coordinate
	 * @param y y coordinate
	 */
	public void setPosition(int x, int y);

	/**
	 * Gets the width of the <code>Region</code> size.
	 * @return width width in pixels
	 */
	public int getWidth();

	/**
	 * Gets the height of the <code>Region</code> size.
	 * @return height height in pixels
	 */
	public int getHeight();

	/**
	 * Gets the X coordinate of the <code>Region</code>.
	 * @return X the x position in pixels
	 */
	public int getX();

	/**
	 * Gets the Y coordinate of the <code>Region</code>.
	 * @return Y the Y position in pixels
	 */
	public int getY();

}
