/*
 * Shows the name prefix and the zombie's name centred over the zombie, rising and fading out. As a
 * repeating task it lowers the alpha by 32 per run and moves y up by a shrinking speed until the
 * text is 50 px above the zombie's y. It then lets the text linger for four runs before cancelling
 * itself. paint reads the fields that run changes, and setY gives the starting height.
 */
package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;

import com.dorridex.engine.Task;
import com.dorridex.graphics.Drawable;

public final class FloatingTextEffect extends Task
    implements Drawable
{
    private final Zombie target;
    private String text;
    private int y;
    private int red;
    private int green;
    private int blue;
    private int alpha;
    private float speed;
    private int lifetime;

    public FloatingTextEffect(Zombie zombie, int delay, boolean repeat, int period)
    {
        // The task always uses 0, true and 100, whatever is passed in.
        super(0, true, 100);
        target = zombie;
        speed = 5F;
        lifetime = 4;
        text = (new StringBuffer()).append(Strings.namePrefix).append(Zombie.nameOf(zombie)).toString();
        red = 0xff0000;
        green = 65280;
        blue = 255;
        alpha = 0xff000000;
    }

    public final void setY(int y)
    {
        this.y = y;
    }

    public final void run()
    {
        // fade out while rising, then linger a few ticks above the target
        alpha = Math.max((alpha >>> 24) - 32, 0) << 24;
        if (y <= target.getY() - 50)
        {
            lifetime--;
            if (0 == lifetime)
            {
                cancel();
            }
        } else
        {
            y -= speed;
            // Speed goes 5, 4, 3.2, 2.56 … and never drops below 1, so the rise always ends.
            speed = Math.max((float)(speed * 0.8D), 1);
        }
    }

    public final void paint(Graphics g)
    {
        // Each channel field already sits at its bit position, so OR gives white text at the
        // current alpha.
        int color = alpha | red | green | blue;
        // Centres the text over the zombie by halving the difference of the two widths.
        int tx = target.getX() + (target.getWidth() - Zombie.getFont().stringWidth(text)) / 2;
        Zombie.getFont().drawStringColored(g, text, tx, y, color, 0);
    }
}
