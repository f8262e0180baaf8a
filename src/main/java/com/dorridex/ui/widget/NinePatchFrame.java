package com.dorridex.ui.widget;

import com.dorridex.graphics.GraphicsUtil;
import com.dorridex.graphics.Region;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A nine patch frame widget.
 */
public final class NinePatchFrame extends BaseWidget implements Region {
	/** The top right image. */
	private Image topRight;
	/** The top left image. */
	private Image topLeft;
	/** The top edge image. */
	private Image topEdge;
	/** The right edge image. */
	private Image rightEdge;
	/** The left edge image. */
	private Image leftEdge;
	/** The center image. */
	private Image center;
	/** The bottom right image. */
	private Image bottomRight;
	/** The bottom edge image. */
	private Image bottomEdge;
	/** The bottom left image. */
	private Image bottomLeft;
	
	/**
	 * Constructor.
	 * 
	 * @param topLeft
	 * 		Top left image.
	 * @param topEdge
	 * 		Horizontal top edge image.
	 * @param topRight
	 * 		Top right image.
	 * @param leftEdge
	 * 		Left vertical edge.
	 * @param center
	 * 		Center image.
	 * @param rightEdge
	 * 		Right vertical edge.
	 * @param bottomLeft
	 * 		Bottom left image.
	 * @param bottomEdge
	 * 		Bottom horizontal edge.
	 * @param bottomRight
	 * 		Bottom right image.
	 */
	public NinePatchFrame(Image topLeft, Image topEdge, Image topRight, Image leftEdge,
	        Image center, Image rightEdge, Image bottomLeft, Image bottomEdge,
	        Image bottomRight) {
		
		// All nine images are dereferenced in paint, so none may be null.
		this.topRight = topRight;
		this.topLeft = topLeft;
		this.topEdge = topEdge;
		this.rightEdge = rightEdge;
		this.leftEdge = leftEdge;
		this.center = center;
		this.bottomRight = bottomRight;
		this.bottomEdge = bottomEdge;
		this.bottomLeft = bottomLeft;
	}
	
	public final void paint(Graphics g) {
		int prevClipX = g.getClipX();
		int prevClipY = g.getClipY();
		int prevClipW = g.getClipWidth();
		int prevClipH = g.getClipHeight();
		
		// clip the drawing area
		g.clipRect(x, y, width, height);
		
		// paint top edge
		int left = x, top = y;
		// clipRect intersects the frame with the caller's clip, and the caller's clip is restored
		// at the end.
		g.drawImage(topLeft, left, top, Graphics.TOP | Graphics.LEFT);
		left += topLeft.getWidth();
		// The right corner is pinned to the right edge, and the top edge tiles only between the
		// corners.
		int right = x + width - topRight.getWidth();
		GraphicsUtil.tileHorizontally(g, topEdge, left, right, top);
		g.drawImage(topRight, right, top, Graphics.TOP | Graphics.LEFT);
		left = x;
		// paint middle part
		top += topEdge.getHeight();
		// The middle band excludes the top and bottom edge heights. For example, height=60 with 8
		// pixel edges gives 44.
		int h = height - topEdge.getHeight() - bottomEdge.getHeight();
		GraphicsUtil.tileVertically(g, leftEdge, top, top + h, left);
		left += leftEdge.getWidth();
		// The centre width excludes both side edges, so the right edge starts at x+width minus its
		// own width.
		int w = width - rightEdge.getWidth() - leftEdge.getWidth();
		GraphicsUtil.tileArea(g, center, left, top, w, h);
		GraphicsUtil.tileVertically(g, rightEdge, top, top + h, left + w);
		
		// paint lower part
		left = x;
		// Bottom pieces subtract their own heights, so pieces of different heights all end at the
		// frame bottom.
		top = y + height;
		g.drawImage(bottomLeft, left, top - bottomLeft.getHeight(), Graphics.TOP | Graphics.LEFT);
		left += bottomLeft.getWidth();
		right = x + width - bottomRight.getWidth();
		GraphicsUtil.tileHorizontally(g, bottomEdge, left, right, top - bottomEdge.getHeight());
		g.drawImage(bottomRight, right, top - bottomRight.getHeight(), Graphics.TOP | Graphics.LEFT);
		
		// reset the clip region
		g.setClip(prevClipX, prevClipY, prevClipW, prevClipH);
	}
}
