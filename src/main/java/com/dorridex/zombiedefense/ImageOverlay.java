/*
 * Draws an image horizontally centred on the scene's screen width, starting so far above the top
 * that only its bottom 6 pixels show until it is moved.
 */
package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dorridex.graphics.Region;
import com.dorridex.ui.widget.BaseWidget;

final class ImageOverlay extends BaseWidget
    implements Region
{
    private Image image;

    public ImageOverlay(GameScene gamescene, Image image)
    {
        this.image = image;
        setPosition((GameScene.getScreenWidth(gamescene) - image.getWidth()) / 2, -image.getHeight() + 6);
    }

    public final void paint(Graphics g)
    {
        g.drawImage(image, getX(), getY(), Graphics.TOP | Graphics.LEFT);
    }
}
