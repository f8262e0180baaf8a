package com.dorridex.zombiedefense;

import com.dorridex.engine.Controller;
import com.dorridex.engine.Updatable;

/**
 * The midlet argument is ignored.
 */
final class MenuBackCommand implements Updatable
{
    MenuBackCommand(ZombiesMidlet zombiesmidlet)
    {
    }

    /**
     * Each update runs the shared Controller.
     */
    public final void update()
    {
        Controller.getInstance().execute();
    }
}
