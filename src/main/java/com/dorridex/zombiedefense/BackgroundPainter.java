/*
 * Paints the midlet's splash image centred on the canvas, reading the canvas width and height on
 * each paint so a size change is followed.
 */
package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;

import com.dorridex.graphics.Drawable;
import com.dorridex.graphics.GraphicsUtil;

final class BackgroundPainter
    implements Drawable
{
    private final ZombiesMidlet midlet;

    BackgroundPainter(ZombiesMidlet zombiesmidlet)
    {
        midlet = zombiesmidlet;
    }

    public final void paint(Graphics g)
    {
        GraphicsUtil.drawCentered(g, ZombiesMidlet.getSplashImage(midlet), ZombiesMidlet.getCanvas(midlet).getWidth(), ZombiesMidlet.getCanvas(midlet).getHeight(), 0);
    }
}
