/*
 * Draws a bar of progress: a 2 px frame in one colour around a track in a second colour, filled
 * from the left in a third colour by value / max. It starts with max 100 and value 100, so a new
 * bar paints full until setValue or setMax change it.
 */
package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;

import com.dorridex.graphics.Drawable;
import com.dorridex.ui.widget.BaseWidget;

public final class ProgressBar extends BaseWidget
    implements Drawable
{
    private int minValue;
    private int max;
    private int value;

    public ProgressBar()
    {
        minValue = 0;
        max = 100;
        value = 100;
    }

    public final void paint(Graphics g)
    {
        g.setColor(-1);
        g.fillRect(x,y, width, height);
        // The inner track is 4 px smaller in each direction, leaving the 2 px frame.
        int w = width - 4;
        int h = height - 4;
        g.setColor(-65536);
        g.fillRect(x + 2, y + 2, w, h);
        if (value > 0)
        {
            g.setColor(-16728576);
            // A 104 px bar gives w = 100; value 30 of max 100 fills 30 px.
            int progressWidth = (int)(w * ((double)value / (double)max));
            g.fillRect(x + 2, y + 2, progressWidth, h);
        }
    }

    public final void setMax(int max)
    {
        this.max = max;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }
}
