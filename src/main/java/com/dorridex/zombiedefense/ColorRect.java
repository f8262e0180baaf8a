package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;

import com.dorridex.graphics.Region;
import com.dorridex.ui.widget.BaseWidget;

/**
 * Class that paints a box.
 */
public final class ColorRect extends BaseWidget implements Region
{
	/** Color used to fill the box */
	private int fillColor;

	/** Border color of the box */
	private int borderColor;


	/**
	 * Creates a new <code>ColorRect</code> object.
	 */
	public ColorRect()
	{
		super();
	}


	/**
	 * Creates a new <code>ColorRect</code> object.
	 *
	 * @param fill  Filling color of the box.
	 * @param border  Border color of the box.
	 */
	public ColorRect(int fill, int border)
	{
		super();
		fillColor = fill;
		borderColor = border;
	}


	/**
	 * Repaints the box.
	 */
	public final void paint(Graphics g)
	{
		// Set the current color
		int color = g.getColor();
		// The caller's colour is saved and restored, so painting leaves the Graphics colour
		// unchanged.
		g.setColor(fillColor);

		// Fill the box
		g.fillRect(getX(), getY(), getWidth(), getHeight());
		g.setColor(borderColor);
		// drawRect covers width + 1 pixels, so subtracting 1 keeps the border on the outer edge of
		// the filled area.
		g.drawRect(getX(), getY(), getWidth()-1, getHeight()-1);

		// Restore the previous color
		g.setColor(color);
	}
}
