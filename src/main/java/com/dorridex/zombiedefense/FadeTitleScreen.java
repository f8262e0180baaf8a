package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;

  /**
   * Shows a title and the current day number, starting at two thirds of the
   * screen height. The text moves up to the middle of the screen, then fades
   * out, after which a new {@code WaveSetupTask} is scheduled.
   */
final class FadeTitleScreen implements com.dorridex.graphics.Drawable {
  private final GameScene owner;
  private final WaveConfig wave;
  
  
  FadeTitleScreen(GameScene owner, WaveConfig wave) {
    this.owner = owner;
    this.wave = wave;
    
    font = com.dorridex.graphics.BitmapFont.load("mainmenu");
    // Starts at two thirds of the screen height: (320 << 1) / 3 = 213.
    y = (GameScene.getScreenHeight(owner) << 1) / 3;
    step = 1;
    alpha = 0xFF;
    
    titleWidth = font.stringWidth(Strings.DAY);
    
  }
  
  /**
   * {@inheritDoc}
   */
  public final void paint(Graphics g) {
    String scoreDays = "" + GameScene.getDay(owner) + "";
    int scoreWidth = font.stringWidth(scoreDays);
    // Puts alpha in the top byte over a fixed RGB value.
    color = (alpha << 24) | 0x008B0000;
    font.drawStringColored(g, Strings.DAY, (GameScene.getScreenWidth(owner) / 2) - (titleWidth / 2), y
        - (font.getGlyphHeight() / 2), color, 0);
    font.drawStringColored(g, scoreDays, (GameScene.getScreenWidth(owner) / 2) - (scoreWidth / 2), y
        + (font.getGlyphHeight() / 2), color, 0);
    
    // step grows by one each frame, so the text rises faster and faster. From 213 to 160 takes
    // 1+2+...+10 = 55 px, that is 10 frames, ending at or above the middle.
    if (y > GameScene.getScreenHeight(owner) / 2)
      y -= step++;
    
    if (y <= GameScene.getScreenHeight(owner) / 2) {
      // Fades by 10 per frame. From 255, alpha reaches 5 after 25 frames and the wave setup is
      // scheduled.
      alpha -= 10;
      if (alpha <= 10) {
        WaveSetupTask waveSetupTask = new WaveSetupTask(this, 0, this);
        GameScene.getScheduler(owner).schedule(GameScene.setSpawnTask(owner, waveSetupTask));
      }
    }
  }
  
  private com.dorridex.graphics.BitmapFont font;
  private int y;
  private int step;
  private int alpha;
  private int titleWidth;
  private int color;

  static GameScene getOwner(FadeTitleScreen screen) {
    return screen.owner;
  }

  static WaveConfig getWave(FadeTitleScreen screen) {
    return screen.wave;
  }
}
