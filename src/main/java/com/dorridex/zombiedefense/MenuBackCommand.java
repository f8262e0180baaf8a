package com.dorridex.zombiedefense;

import com.dorridex.engine.Scheduler;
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
     * Each update runs the tasks that are due on the shared Scheduler.
     */
    public final void update()
    {
        Scheduler.getInstance().runDue();
    }
}
