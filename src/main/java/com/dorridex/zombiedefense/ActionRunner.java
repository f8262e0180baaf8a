/*
 * Carries out a main-menu choice on its own thread, picked by the MenuItem's type. It first builds
 * a progress bar three quarters of the screen wide and at most 50 px high, centred near the
 * bottom. It stops there if the midlet is not ready. Types 0 and 1 start a game, 8 to 13 load a
 * language file and then show the sound menu, 2 and 3 toggle music and sound, 4, 5 and 7 open
 * achievements, replay the intro and exit. Type 6 and any type not listed do nothing.
 */
package com.dorridex.zombiedefense;

import com.dorridex.ui.widget.MenuItem;

final class ActionRunner extends Thread
{
    private final MenuItem      action;
    private final ZombiesMidlet midlet;

    ActionRunner(ZombiesMidlet midlet, MenuItem action)
    {
        this.midlet = midlet;
        this.action = action;
    }

    public final void run()
    {
        ProgressBar2 progress = new ProgressBar2();
        progress.start(true);
        // On a 240×320 screen this gives 180 wide and min(32, 50) = 32 high.
        progress.setSize((int)(ZombiesMidlet.getScreenWidth(midlet) * 3 / 4.0F), (int) Math.min((ZombiesMidlet.getScreenHeight(midlet) / 10.0F),50));
        // The gap below the bar is twice its height: y = 320 - 64 = 256 in that example.
        progress.setPosition(ZombiesMidlet.getScreenWidth(midlet) / 2 - progress.getWidth() / 2, ZombiesMidlet.getScreenHeight(midlet) - (progress.getHeight() << 1));
        progress.reset(0);
        if (!ZombiesMidlet.isReady(midlet))
            return;

        switch (action.getType())
        {
        case 0:
            // The renderer is emptied before the progress bar is added, and the game screen takes
            // key and pointer input before beginGame(true).
            ZombiesMidlet.getRenderer(midlet).clearPaintables();
            ZombiesMidlet.setActiveListener(midlet, ZombiesMidlet.getGameScreen(midlet));
            ZombiesMidlet.setActivePointerListener(midlet, ZombiesMidlet.getGameScreen(midlet));
            ZombiesMidlet.getRenderer(midlet).addPaintable(progress);
            ZombiesMidlet.getGameScreen(midlet).beginGame(true);
            return;

        case 1:
            // Same steps as case 0, but the loader runs first (in this thread, so that it ends
            // before the new game saves day 0) and the game begins with false.
            new SaveGameThread(ZombiesMidlet.getGameScreen(midlet)).run();
            ZombiesMidlet.getRenderer(midlet).clearPaintables();
            ZombiesMidlet.setActiveListener(midlet, ZombiesMidlet.getGameScreen(midlet));
            ZombiesMidlet.setActivePointerListener(midlet, ZombiesMidlet.getGameScreen(midlet));
            ZombiesMidlet.getRenderer(midlet).addPaintable(progress);
            ZombiesMidlet.getGameScreen(midlet).beginGame(false);
            return;

        case 8:
            // Each language case differs only in the file under /loc it loads before the sound
            // menu.
            ZombiesMidlet.showLoadingScreen(midlet, "/loc/en.txt");
            ZombiesMidlet.showSoundMenu(midlet);
            return;

        case 9:
            ZombiesMidlet.showLoadingScreen(midlet, "/loc/fr.txt");
            ZombiesMidlet.showSoundMenu(midlet);
            return;

        case 10:
            ZombiesMidlet.showLoadingScreen(midlet, "/loc/it.txt");
            ZombiesMidlet.showSoundMenu(midlet);
            return;

        case 11:
            ZombiesMidlet.showLoadingScreen(midlet, "/loc/de.txt");
            ZombiesMidlet.showSoundMenu(midlet);
            return;

        case 12:
            ZombiesMidlet.showLoadingScreen(midlet, "/loc/es.txt");
            ZombiesMidlet.showSoundMenu(midlet);
            return;

        case 13:
            ZombiesMidlet.showLoadingScreen(midlet, "/loc/pt.txt");
            ZombiesMidlet.showSoundMenu(midlet);
            return;

        case 2:
            // The flag is flipped first and then read again, so the labels and the game screen
            // both get the new value.
            ZombiesMidlet.setMusicFlag(midlet, !ZombiesMidlet.isMusicEnabled(midlet));
            ZombiesMidlet.updateLabels(midlet);
            ZombiesMidlet.getGameScreen(midlet).setMusicEnabled(ZombiesMidlet.isMusicEnabled(midlet));
            return;

        case 3:
            ZombiesMidlet.setSoundFlag(midlet, !ZombiesMidlet.isSoundEnabled(midlet));
            ZombiesMidlet.updateLabels(midlet);
            ZombiesMidlet.getGameScreen(midlet).setSoundEnabled(ZombiesMidlet.isSoundEnabled(midlet));
            return;

        case 4:
            midlet.showAchievementScreen();
            return;

        case 5:
            // Input moves to the game screen before the intro replays on it.
            ZombiesMidlet.setActivePointerListener(midlet, ZombiesMidlet.getGameScreen(midlet));
            ZombiesMidlet.setActiveListener(midlet, ZombiesMidlet.getGameScreen(midlet));
            ZombiesMidlet.getGameScreen(midlet).replayIntro();
            return;
            
        case 6:
            return;

        case 7:
            ZombiesMidlet.exitGame(midlet);
            return;
        }
    }
}
