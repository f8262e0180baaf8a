/*
 * Replays a key release on the group after a delay of 30. A soft key first notifies the group's
 * callback. The release then goes to the first selected button, and no other button gets it.
 */
package com.dorridex.zombiedefense;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Task;

final class PointerPressTask extends Task
{
    private final int keyCode;
    private final int gameAction;
    private final ButtonGroup screen;

    PointerPressTask(ButtonGroup buttongroup, int delay, int keyCode, int gameAction)
    {
        super(30);
        screen = buttongroup;
        this.keyCode = keyCode;
        this.gameAction = gameAction;
    }

    public final void run()
    {
        if (Bounds.isSoftKey(keyCode))
        {
            ButtonGroup.notifyCallback(screen);
        }
        for (int i = 0; i < ButtonGroup.getButtons(screen).length; i++)
            if (ButtonGroup.getButtons(screen)[i].isSelected())
            {
                ButtonGroup.getButtons(screen)[i].onKeyReleased(keyCode, gameAction);
                return;
            }
    }
}
