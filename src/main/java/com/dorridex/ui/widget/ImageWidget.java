package com.dorridex.ui.widget;

import com.dorridex.graphics.GraphicsUtil;
import com.dorridex.graphics.Region;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A widget that draws an image, possibly in tiled mode (image is repeated).
 */
public final class ImageWidget extends BaseWidget implements Region {
	/** Fill area with image. */
	public static final int TILE_MODE_FILL = 2;
	
	/** The image to display. */
	private Image image;
	/**
	 * Whether this image will be filled out to position it exactly or tiled.
	 */
	private int mode;
	
	public ImageWidget() {
		/* empty */
	}
	
	/**
	 * Constructor.
	 * 
	 * @param image
	 * 		Image.
	 * @param mode
	 * 		Tile mode.
	 */
	public ImageWidget(Image image, int mode) {
		this.image = image;
		this.mode = mode;
	}
	
	public final void paint(Graphics g) {
		int prevClipX = g.getClipX();
		int prevClipY = g.getClipY();
		int prevClipW = g.getClipWidth();
		int prevClipH = g.getClipHeight();
		
		// The clip is the overlap of the widget's bounds and the caller's clip, so tiling never
		// draws outside either.
		g.setClip(Math.max(x, prevClipX), Math.max(y, prevClipY),
		        Math.min(x + width, prevClipX + prevClipW) - Math.max(x, prevClipX),
		        Math.min(y + height, prevClipY + prevClipH) - Math.max(y, prevClipY));
		
		// Any mode other than TILE_MODE_FILL, including the default 0, tiles the image across the
		// area.
		if (mode == TILE_MODE_FILL)
			GraphicsUtil.fillAndDrawCentered(g, image, x, y, width, height, false, 0);
		else
			GraphicsUtil.tileArea(g, image, x, y, width, height);
		
		// The caller's clip is restored so later drawing isn't confined to this widget.
		g.setClip(prevClipX, prevClipY, prevClipW, prevClipH);
	}
}
