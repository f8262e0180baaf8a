package com.dorridex.zombiedefense;

/**
 * Attached to a {@code GameScene}, invoked once after a delay of 50 milli seconds.
 */
final class ScreenSetupTask extends com.dorridex.engine.Task {


  /**
   * Creates a new {@code ScreenSetupTask} that creates and lays out the
   * screens of the given {@code GameScene} and shows the first of them,
   * after a delay of 50 milliseconds.
   */
  ScreenSetupTask(GameScene owner, int delay, GameScene listener) {
    // Uses a fixed 50 ms delay; the delay argument is ignored.
    super(50);
    this.owner = owner;
    this.listener = listener;
  }

  public final void run() {
    // Each screen is placed at 0,0, sized to the full screen and given the same listener.
    GameScene.setAboutScreen(owner, new AboutScreen());
    GameScene.getAboutScreen(owner).setPosition(0, 0);
    GameScene.getAboutScreen(owner).setSize(GameScene.getScreenWidth(owner), GameScene.getScreenHeight(owner));
    GameScene.getAboutScreen(owner).setListener(listener);

    GameScene.setMenuPanel(owner, new MenuPanel());
    GameScene.getMenuPanel(owner).setPosition(0, 0);
    GameScene.getMenuPanel(owner).setSize(GameScene.getScreenWidth(owner), GameScene.getScreenHeight(owner));
    GameScene.getMenuPanel(owner).setListener(listener);

    GameScene.setHelpScreen(owner, new HelpScreen());
    GameScene.getHelpScreen(owner).setPosition(0, 0);
    GameScene.getHelpScreen(owner).setSize(GameScene.getScreenWidth(owner), GameScene.getScreenHeight(owner));
    GameScene.getHelpScreen(owner).setListener(listener);

    // The transition screen is shown first and gets navigation and focus. It must implement
    // Navigable and Focusable, or the casts throw ClassCastException.
    GameScene.getDisplay(owner).clearPaintables();
    GameScene.getDisplay(owner).addPaintable(GameScene.getAboutScreen(owner));
    GameScene.setOverlay(owner, (com.dorridex.engine.Navigable) GameScene.getAboutScreen(owner));
    GameScene.setCurrentListener(owner, (com.dorridex.engine.Focusable) GameScene.getAboutScreen(owner));
  }

  private final GameScene owner;
  private final GameScene listener;
}
