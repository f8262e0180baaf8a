package com.dorridex.zombiedefense;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Task;

/**
 * Delivers a deferred key release to the button group.
 */
final class PointerPressTask extends Task
{
    private final int x;
    private final int y;
    private final ButtonGroup screen;

    PointerPressTask(ButtonGroup buttongroup, int i, int j, int k)
    {
        super(30);
        screen = buttongroup;
        x = j;
        y = k;
    }

    public final void run()
    {
        // A soft-key hit fires the callback, and the loop below still runs.
        if (Bounds.isSoftKey(x))
        {
            ButtonGroup.notifyCallback(screen);
        }
        // Only the first selected button receives the release.
        for (int i = 0; i < ButtonGroup.getButtons(screen).length; i++)
            if (ButtonGroup.getButtons(screen)[i].isSelected())
            {
                ButtonGroup.getButtons(screen)[i].onKeyReleased(x, y);
                return;
            }
    }
}
