/*
 * Paints a horizontal bar from three images: an optional left cap at the left edge, an optional
 * right cap at the right edge, and the centre image tiled between them. Each image is centred
 * vertically in the widget's bounds. Drawing is clipped to the overlap of those bounds and the
 * caller's clip, and the caller's clip is put back at the end.
 */
package com.dorridex.graphics;

import com.dorridex.ui.widget.BaseWidget;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ActionBar extends BaseWidget implements Region
{
  private Image centerImage;
  private Image rightImage;
  private Image leftImage;

  public ActionBar(Image centerImage, Image leftImage, Image rightImage)
  {
    this.centerImage = centerImage;
    this.rightImage = rightImage;
    this.leftImage = leftImage;
  }

  public final void paint(Graphics g)
  {
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipWidth = g.getClipWidth();
    int clipHeight = g.getClipHeight();
    // Clips to the overlap of the bounds and the current clip. For a bar at x 10, width 100, under
    // a clip running from 0 to 50, this gives x 10 and width 40.
    g.setClip(
      Math.max(this.x, clipX),
      Math.max(this.y, clipY),
      Math.min(this.x + this.width, clipX + clipWidth) - Math.max(this.x, clipX), 
      Math.min(this.y + this.height, clipY + clipHeight) - Math.max(this.y, clipY));

    if (leftImage != null) {
      g.drawImage(leftImage, x, (y + (height / 2 - leftImage.getHeight() / 2)), Graphics.TOP | Graphics.LEFT);
    }
    int centerStartX = x + (leftImage != null ? leftImage.getWidth() : 0);
    int centerY = y + height / 2 - centerImage.getHeight() / 2;
    GraphicsUtil.tileHorizontally(g, centerImage, centerStartX, x + width - (rightImage != null ? rightImage.getWidth() : 0), centerY);
    if (rightImage != null) {
      g.drawImage(rightImage, x + width - rightImage.getWidth(), y + (height / 2 - rightImage.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
    }

    g.setClip(clipX, clipY, clipWidth, clipHeight);
  }
}
