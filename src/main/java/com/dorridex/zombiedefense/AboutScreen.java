/*
 * Shows the about screen: a two-line header, an about text that scrolls upward on each paint, and
 * one back button at the bottom. The constructor builds the text box and the button from six
 * button images and two bitmap fonts. setSize supplies the background choice, the text box's
 * place, size and text, and the button's position, so it is called before the first paint. FIRE
 * key events, and pointer events inside the button's rectangle, go to the button. The button
 * reports its selection to onItemSelected, which passes this screen to the Callback given to
 * setListener.
 */
package com.dorridex.zombiedefense;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Focusable;
import com.dorridex.engine.ItemListener;
import com.dorridex.engine.Navigable;
import com.dorridex.engine.ResourceLoader;
import com.dorridex.engine.Callback;
import com.dorridex.engine.Task;
import com.dorridex.graphics.ActionBar;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.GraphicsUtil;
import com.dorridex.graphics.Region;
import com.dorridex.ui.widget.BaseWidget;
import com.dorridex.ui.widget.MenuItem;
import com.dorridex.ui.widget.ScrollableTextBox;

public final class AboutScreen extends BaseWidget
    implements Region, Navigable, ItemListener, Focusable
{
    /**
     * Pixels the text box moves up on each paint; static, so it is shared by every instance.
     */
    private static int scrollStep = 1;
    /**
     * True paints backgroundImage, false paints a flat fill; setSize sets it from the screen area.
     */
    private boolean useBackground;
    private ScrollableTextBox contentPanel;
    private MenuItem buttonBar;
    private Image backgroundImage;
    private BitmapFont font;
    private Callback listener;
    private Task activeTask;

    public AboutScreen()
    {
        useBackground = true;
        Image buttonUpCent = null;
        Image buttonUpLeft = null;
        Image buttonUpRight = null;
        Image buttonDownCent = null;
        Image buttonDownLeft = null;
        Image buttonDownRight = null;
        try
        {
            buttonUpCent = ResourceLoader.loadImage("btn_raised_mid.png", true);
            buttonUpLeft = ResourceLoader.loadImage("btn_raised_left.png", true);
            buttonUpRight = ResourceLoader.loadImage("btn_raised_right.png", true);
            buttonDownCent = ResourceLoader.loadImage("btn_down_mid.png", true);
            buttonDownLeft = ResourceLoader.loadImage("btn_down_left.png", true);
            buttonDownRight = ResourceLoader.loadImage("btn_down_right.png", true);
        }
        catch(Exception _ex) { }
        font = BitmapFont.load("text");
        BitmapFont titleFont = BitmapFont.load("header");
        contentPanel = new ScrollableTextBox();
        contentPanel.setFont(font);
        // The text starts 2.5 glyph heights down, below the two header lines (for example 30 px
        // for a 12 px glyph); setSize later moves it.
        contentPanel.setPosition(0, (int)(font.getGlyphHeight() * 2.5D));
        contentPanel.resetLineColor(-1);
        // Type 0 is the value onItemSelected treats as the back action.
        buttonBar = new MenuItem(0, Strings.backLabel);
        // The button reports its selection back to this screen through onItemSelected.
        buttonBar.setListener(this);
        buttonBar.setFont(titleFont);
        // The active and normal looks use the raised images, and the pressed look uses the down
        // images.
        buttonBar.setActiveWidget(new ActionBar(buttonUpCent, buttonUpLeft, buttonUpRight));
        buttonBar.setNormalWidget(new ActionBar(buttonUpCent, buttonUpLeft, buttonUpRight));
        buttonBar.setPressedWidget(new ActionBar(buttonDownCent, buttonDownLeft, buttonDownRight));
        buttonBar.setVerticalAnchor(2);
        buttonBar.setHorizontalAnchor(1);
        buttonBar.resetNormalColor(-1);
        buttonBar.setFocusColor(-16777216);
        // Width is the label width plus the two down end caps, e.g. 60 + 8 + 8 = 76; height is the
        // larger of 1.5 title glyph heights and the raised middle image, e.g. max(24, 20) = 24.
        buttonBar.setSize(titleFont.stringWidth(buttonBar.getText()) + buttonDownLeft.getWidth() + buttonDownRight.getWidth(), (int)Math.max((titleFont.getGlyphHeight() * 1.5D), buttonUpCent.getHeight()));
    }

    public final void setListener(Callback listener)
    {
        this.listener = listener;
    }

    /**
     * Paints the background, the header, the clipped text and the button in that order, then moves
     * the text so the next paint shows it higher.
     */
    public final void paint(Graphics g)
    {
        if (useBackground)
            GraphicsUtil.fillAndDrawCentered(g, backgroundImage, x,y, width, height, false, 0);
        else
        {
            // Flat fill used when the area is at most 96000 pixels; 240×400 is exactly 96000 and
            // still gets it.
            g.setColor(0xff230332);
            g.fillRect(x,y, width, height);
        }
        // small screens show the header in upper case
        if (width * height <= 96000)
        {
            // Each header line is centred on x + width / 2 by subtracting half its own width; the
            // title and version sit at y = 2, and the vendor line at 1.2 glyph heights.
            font.drawStringDirected(g, (new StringBuffer()).append(ZombiesMidlet.TITLE.toUpperCase()).append(" ").append("1.3".toUpperCase()).toString(), (x + width / 2) - font.stringWidth((new StringBuffer()).append(ZombiesMidlet.TITLE.toUpperCase()).append(" ").append("1.3".toUpperCase()).toString()) / 2, 2, 0xffff0000, 0);
            font.drawStringDirected(g, (new StringBuffer()).append(ZombiesMidlet.VENDOR.toUpperCase()).append(" \251").toString(), (x + width / 2) - font.stringWidth((new StringBuffer()).append(ZombiesMidlet.VENDOR.toUpperCase()).append(" \251").toString()) / 2, (int)(font.getGlyphHeight() * 1.2D), 0xffff0000, 0);
        } else
        {
            font.drawStringDirected(g, (new StringBuffer()).append(ZombiesMidlet.TITLE).append(" ").append("1.3").toString(), (x + width / 2) - font.stringWidth((new StringBuffer()).append(ZombiesMidlet.TITLE).append(" ").append("1.3").toString()) / 2, 2, 0xffff0000, 0);
            font.drawStringDirected(g, (new StringBuffer()).append(ZombiesMidlet.VENDOR).append(" \251").toString(), (x + width / 2) - font.stringWidth((new StringBuffer()).append(ZombiesMidlet.VENDOR).append(" \251").toString()) / 2, (int)(font.getGlyphHeight() * 1.2D), 0xffff0000, 0);
        }
        // The caller's clip is saved so it can be restored once the text box is drawn.
        int r = g.getClipX();
        int b = g.getClipY();
        int rr = g.getClipWidth();
        int bb = g.getClipHeight();
        // The clip is the band from 2.5 glyph heights down to the button's top, so text scrolled
        // above the header or below that point is not drawn.
        g.setClip(contentPanel.getX(), (int)(font.getGlyphHeight() * 2.5D), contentPanel.getWidth(), buttonBar.getY() - (int)(font.getGlyphHeight() * 2.5D));
        contentPanel.paint(g);
        // Restoring the clip lets the button and later painting use the caller's area again.
        g.setClip(r, b, rr, bb);
        buttonBar.paint(g);
        // scroll the text upward on every frame
        contentPanel.setPosition(contentPanel.getX(), contentPanel.getY() - scrollStep);
    }

    public final void onKeyReleased(int keyCode, int gameAction)
    {
        // Only the FIRE action reaches the button.
        if (gameAction == Canvas.FIRE)
            buttonBar.onKeyReleased(keyCode, gameAction);
    }

    public final void onKeyPressed(int keyCode, int gameAction)
    {
        if (gameAction == Canvas.FIRE)
            buttonBar.onKeyPressed(keyCode, gameAction);
    }

    public final void onKeyRepeated(int keyCode, int gameAction)
    {
    }

    public final void onPointerPressed(int x, int y)
    {
        // A press outside the button's rectangle is dropped.
        if (Bounds.contains(x, y, buttonBar.getX(), buttonBar.getY(), buttonBar.getWidth(), buttonBar.getHeight()))
            buttonBar.onPointerPressed(x, y);
    }

    public final void onPointerMoved(int x, int y)
    {
    }

    public final void onPointerReleased(int x, int y)
    {
        if (Bounds.contains(x, y, buttonBar.getX(), buttonBar.getY(), buttonBar.getWidth(), buttonBar.getHeight()))
            buttonBar.onPointerReleased(x, y);
    }

    public final void setSize(int width, int height)
    {
        super.setSize(width, height);
        // Same 96000-pixel threshold as in paint, measured after super.setSize has stored the new
        // size.
        if (this.width * this.height <= 96000)
        {
            useBackground = false;
        } else
        {
            useBackground = true;
            // An IOException leaves backgroundImage as it was while useBackground stays true.
            try
            {
                backgroundImage = ResourceLoader.loadImage("help_bg.jpg", false);
            }
            catch(IOException _ex) { }
        }
        // The text box is inset by width / 20 on each side and starts one third of the way down.
        // For a width of 240 it starts at x + 12 and is 216 wide.
        contentPanel.setPosition(x + this.width / 20, height / 3);
        // A fixed height of 2000 pixels, independent of the screen size.
        contentPanel.setSize(width - this.width / 10, 2000);
        contentPanel.setText(Strings.aboutText);
        // Centres the button horizontally and puts its bottom edge on the bottom of the screen.
        buttonBar.setPosition(x + (this.width - buttonBar.getWidth()) / 2, y + this.height - buttonBar.getHeight());
    }

    /**
     * Type 0 (the back button) clears activeTask and, when a listener is set, calls it with this
     * screen; other types do nothing.
     */
    public final void onItemSelected(MenuItem item)
    {
        switch (item.getType())
        {
        case 0:
            updateSelectedLoop();
            if (listener != null)
                listener.call(this);
            // fall through

        default:
            break;
        }
    }
    
    private void updateSelectedLoop(){
    	activeTask = null;
    }
}
