package com.dorridex.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static helper functions to ease up the muddy world of
 * Graphics/Image related stuff.
 */
public final class GraphicsUtil {

	// Compact helper methods to ease dealing with colors, e.g.
	// instead of having ((c >> 16) & 0xff), one can write red()

	public static int red(int rgb) {
		// Masking with 0xff discards any sign bits produced by the arithmetic shift.
		return (rgb >> 16) & 0xff;
	}

	public static int green(int rgb) {
		return (rgb >> 8) & 0xff;
	}

	public static int blue(int rgb) {
		return rgb & 0xff;
	}

	public static int pack(int r, int g, int b) {
		// Components must be 0..255 because nothing is masked; larger values spill into the
		// neighbouring channel. Example: pack(255, 128, 0) = 0xFF8000, with alpha left 0.
		return (r << 16) | (g << 8) | b;
	}

	/*******************************************************************************************************/

	/**
	 * Fill rectangle area by tiling image horizontally
	 * @param g graphics object used for drawing operation
	 * @param image seed pattern to use for drawing operation
	 * @param x1 x coordinate (left)
	 * @param x2 x coordinate (right)
	 * @param y y coordinate
	 */
	public static void tileHorizontally(Graphics g, Image image, int x1, int x2, int y) {

		// Set clipping to prevent drawing outside canvas area
		int ox = g.getClipX();
		int oy = g.getClipY();
		int ow = g.getClipWidth();
		int oh = g.getClipHeight();
		// The strip is one image high; clipRect keeps it within the existing clip.
		g.clipRect(x1, y, x2 - x1, image.getHeight());

		// Tile the horizontal strip
		for (int x = x1, yy = y; x < x2; x += image.getWidth()) {
			if (image != null) {
				g.drawImage(image, x, yy, Graphics.TOP | Graphics.LEFT);
			}
		}

		// Reset clipping to original clipping area
		g.setClip(ox, oy, ow, oh);

	}

	/*******************************************************************************************************/

	/**
	 * Fill rectangle area by tiling image vertically
	 * @param g graphics object used for drawing operation
	 * @param image seed pattern to use for drawing operation
	 * @param y1 y coordinate (top)
	 * @param y2 y coordinate (bottom)
	 * @param x x coordinate
	 */
	public static void tileVertically(Graphics g, Image image, int y1, int y2, int x) {

		// Set clipping to prevent drawing outside canvas area
		int ox = g.getClipX();
		int oy = g.getClipY();
		int ow = g.getClipWidth();
		int oh = g.getClipHeight();
		g.clipRect(x, y1, image.getWidth(), y2 - y1);

		// Tile the vertical strip
		for (int xx = x, y = y1; y < y2; y += image.getHeight()) {
			if (image != null) {
				g.drawImage(image, xx, y, Graphics.TOP | Graphics.LEFT);
			}
		}

		// Reset clipping to original clipping area
		g.setClip(ox, oy, ow, oh);
	}

	/*******************************************************************************************************/

	/**
	 * Tiles a <code>Image</code> object in X and Y dimension.
	 * @param g <code>Graphics</code> object where drawing occurs
	 * @param image image tile used for tiling
	 * @param x X coordinate of tiles placement (upper left corner)
	 * @param y Y coordinate of tiles placement (upper left corner)
	 * @param width area width to fill
	 * @param height area height to fill
	 */
	public static void tileArea(Graphics g, Image image, int x, int y, int width, int height) {

		int ox = g.getClipX();
		int oy = g.getClipY();
		int ow = g.getClipWidth();
		int oh = g.getClipHeight();
		// Intersection of the area with the current clip. Example: area (10,10,100,50) with clip
		// (0,0,64,64) gives (10,10,54,50).
		g.setClip(Math.max(x, ox), Math.max(y, oy), Math.min(x + width, ox + ow) - Math.max(x, ox), Math.min(y + height, oy + oh) - Math.max(y, oy));
		int ex2 = x + width;
		int ey2 = y + height;

		for (int xx = x, yy = y; xx < ex2; xx += image.getWidth()) {
			// The inner loop leaves yy at or past ey2, so it is reset for the next column.
			for (; yy < ey2; yy += image.getHeight()) {
				if (image != null) {
					g.drawImage(image, xx, yy, Graphics.TOP | Graphics.LEFT);
				}
			}
			// Start the next column at the top again.
			yy = y;
		}

		g.setClip(ox, oy, ow, oh);

	}

	/*******************************************************************************************************/

	public static void drawCentered(Graphics g, Image image, int width, int height, int fillColor) {
		// The whole area from the origin is filled with fillColor before the image is drawn.
		GraphicsUtil.fillAndDrawCentered(g, image, 0, 0, width, height, true, fillColor);
	}

	/*******************************************************************************************************/

	/**
	 * Fill background with color determined by fillColor and draw an
	 * image centered on background color.
	 * @param g <code>Graphics</code> object used for drawing
	 * @param image <code>Image</code> object shown in center of area
	 * @param x   x coordinate where centered drawing operation starts
	 * @param y   y coordinate where centered drawing operation starts
	 * @param width width of centered drawing area
	 * @param height height of centered drawing area
	 * @param fill should area be cleared when it's painted
	 * @param fillColor background color (if area clearing is true)
	 */
	public static void fillAndDrawCentered(Graphics g, Image image, int x, int y, int width, int height, boolean fill, int fillColor) {

		if (fill) {
			g.setColor(fillColor);
			g.fillRect(x, y, width, height);
		}

		//
		// Draw the image centered on the background area
		//
		int imageX = x + (width / 2) - (image.getWidth() / 2);
		// Integer halves; an odd size difference shifts the image up or left by up to one pixel.
		// Example: width 100 and image width 30 give x + 35.
		int imageY = y + (height / 2) - (image.getHeight() / 2);
		g.drawImage(image, imageX, imageY, Graphics.TOP | Graphics.LEFT);

	}

	/*******************************************************************************************************/

}
