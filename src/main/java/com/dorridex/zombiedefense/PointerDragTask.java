/*
 * Replays a pointer release at the stored point on the group's buttons. The first button whose
 * rectangle holds the point and which is selected gets onPointerReleased, and the loop stops
 * there. The task is built with 30 whatever delay is passed.
 */
package com.dorridex.zombiedefense;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Task;
import com.dorridex.ui.widget.MenuItem;

final class PointerDragTask extends Task
{
    private final int x;
    private final int y;
    private final ButtonGroup screen;

    PointerDragTask(ButtonGroup buttongroup, int delay, int x, int y)
    {
        super(30);
        screen = buttongroup;
        this.x = x;
        this.y = y;
    }

    public final void run()
    {
        for (int i = 0; i < ButtonGroup.getButtons(screen).length; i++)
        {
            MenuItem item = ButtonGroup.getButtons(screen)[i];
            if (Bounds.contains(x, y, item.getX(), item.getY(), item.getWidth(), item.getHeight()) && ButtonGroup.getButtons(screen)[i].isSelected())
            {
                item.onPointerReleased(x, y);
                return;
            }
        }

    }
}
