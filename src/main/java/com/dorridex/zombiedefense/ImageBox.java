package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dorridex.graphics.Region;
import com.dorridex.ui.widget.BaseWidget;

/**
 * A road decoration: an image as large as itself, drawn at its position. The road argument is
 * not kept. A null image draws nothing and takes no room.
 */
final class ImageBox extends BaseWidget implements Region {
    private final Image image;

    ImageBox(RoadPanel road, Image image) {
        this.image = image;
        if (image != null) {
            setSize(image.getWidth(), image.getHeight());
        }
    }

    public final void paint(Graphics g) {
        if (image != null) {
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
