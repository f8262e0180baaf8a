/*
 * Draws a horizontal bar: an end image at the left, its mirror at the right, and a middle image
 * tiled between them, each vertically centered in the bounds. Paint narrows the clip to the bar,
 * draws, then restores the caller's clip.
 */
package com.dorridex.ui.widget;

import com.dorridex.graphics.GraphicsUtil;
import com.dorridex.graphics.Region;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TripleImageBar extends BaseWidget implements Region {
  
  private Image middleImage;
  private Image endImage;

  public TripleImageBar(Image endImage, Image middleImage) {
    this.middleImage = middleImage;
    this.endImage = endImage;
  }

  public final void paint(Graphics g) {
    final int x0 = g.getClipX();
    final int y0 = g.getClipY();
    final int clipWidth = g.getClipWidth();
    final int clipHeight = g.getClipHeight();
    // The clip becomes the intersection of the bounds and the current clip: x 10, width 100 with a
    // clip of 0 to 50 gives x 10, width 40.
    g.setClip(Math.max(this.x, x0), Math.max(this.y, y0), Math.min(this.x + this.width, x0 + clipWidth) - Math.max(this.x, x0), Math.min(this.y + this.height, y0 + clipHeight) - Math.max(this.y, y0));

    // for horizontal layout, draw in the following order: end, mid, end
    if (this.endImage != null) {
      g.drawImage(this.endImage, this.x, this.y + this.height / 2 - this.endImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    }

    // The middle run spans between the two ends: width 100 with an 8 px end gives x+8 to x+92.
    final int midX = this.x + this.endImage.getWidth();
    final int midY = this.y + this.height / 2 - this.middleImage.getHeight() / 2;
    final int midRight = this.x + this.width - this.endImage.getWidth();
    // horizontal tiling of this middle image
    GraphicsUtil.tileHorizontally(g, this.middleImage, midX, midRight, midY);

    if (this.endImage != null) {
      // x-flipped end image is used for on the right side
      g.drawImage(Image.createImage(this.endImage, 0, 0, this.endImage.getWidth(),
                this.endImage.getHeight(), Sprite.TRANS_MIRROR),
                this.x + this.width - this.endImage.getWidth(),
                this.y + this.height / 2 - this.endImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    }

    // Restoring the clip keeps later painting from being limited to this bar.
    g.setClip (x0, y0, clipWidth, clipHeight);
  }
}
