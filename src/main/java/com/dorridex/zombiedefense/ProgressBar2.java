/*
 * Draws a framed bar whose red fill is a percentage of the inner width. While animating it
 * advances that percentage by one on every paint, wrapping from 100 back to 0.
 */
package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Graphics;

import com.dorridex.graphics.Region;
import com.dorridex.ui.widget.BaseWidget;

public final class ProgressBar2 extends BaseWidget implements Region {
    /**
     * frame covers the full bounds and fill sits one pixel inside it, so setSize and setPosition
     * move and resize both together.
     */
    private ColorRect frame;
    private ColorRect fill;
    private int progress;
    private boolean animating = false;
    private int lightColor = 0xFFFFFFFF;
    private int darkColor = 0xFF000000;
    private int redColor = 0xFFFF0000;

    public ProgressBar2() {
        frame = new ColorRect(darkColor, lightColor);
        fill = new ColorRect(redColor, redColor);
        progress = 0;
    }

    public final void setSize(int width, int height) {
        super.setSize(width, height);
        frame.setSize(width, height);
        // Fill width is progress percent of width - 2; width 102 at progress 50 gives 50 px.
        int barWidth = (int) ((float) progress / 100f * (width - 2));
        fill.setSize(barWidth, height - 2);
    }

    public final void setPosition(int x, int y) {
        super.setPosition(x, y);
        frame.setPosition(x, y);
        fill.setPosition(x + 1, y + 1);
    }

    public final void paint(Graphics g) {
        frame.paint(g);
        fill.paint(g);
        // The fill is drawn before it is resized, so each step shows on the following frame.
        if (animating) {
            if (++progress > 100) {
                progress = 0;
            }
            int barWidth = (int) ((float) progress / 100f * (width - 2));
            fill.setSize(barWidth, height - 2);
        }
    }

    public final void start(boolean clip) {
        animating = true;
    }

    public final void reset(int secondsWholeWave) {
        progress = 0;
        int barWidth = (int) ((float) progress / 100f * (width - 2));
        fill.setSize(barWidth, height - 2);
    }

}
