/*
 * Replays a pointer press at the stored point with no delay. The first enabled button whose
 * rectangle holds the point gets onPointerPressed, and the loop stops there. Disabled buttons and
 * points outside every button get nothing.
 */
package com.dorridex.zombiedefense;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Task;
import com.dorridex.ui.widget.MenuItem;

final class PointerReleaseTask extends Task
{
    private final int x;
    private final int y;
    private final ButtonGroup screen;

    PointerReleaseTask(ButtonGroup buttongroup, int delay, int x, int y)
    {
        super(0);
        screen = buttongroup;
        this.x = x;
        this.y = y;
    }

    public final void run()
    {
        for (int i = 0; i < ButtonGroup.getButtons(screen).length; i++)
        {
            MenuItem item = ButtonGroup.getButtons(screen)[i];
            if (Bounds.contains(x, y, item.getX(), item.getY(), item.getWidth(), item.getHeight()) && item.isEnabled())
            {
                item.onPointerPressed(x, y);
                return;
            }
        }

    }
}
