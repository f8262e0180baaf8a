/*
 * After a task delay of 2000 it empties the renderer, drops the splash image and requests garbage
 * collection, then shows the language menu.
 */
package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

final class ResourceReleaseTask extends Task
{
    private final ZombiesMidlet midlet;

    ResourceReleaseTask(ZombiesMidlet zombiesmidlet, int i)
    {
        super(2000);
        midlet = zombiesmidlet;
    }

    public final void run()
    {
        ZombiesMidlet.getRenderer(midlet).clearPaintables();
        ZombiesMidlet.clearSplashImage(midlet, null);
        System.gc();
        ZombiesMidlet.showLanguageMenu(midlet);
    }
}
