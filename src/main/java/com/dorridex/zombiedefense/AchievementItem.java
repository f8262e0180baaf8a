/*
 * Draws one row of an achievement list: an icon on the left, a title beside it and the description
 * in a bordered text box below the title. The constructor picks texts and images from the id,
 * where a negative id gives the locked variant. setFont must be called before getPreferredHeight,
 * setSize, setPosition or paint, because each of them reads the font. setSize and setPosition keep
 * the caption's box in step with the row.
 */
package com.dorridex.zombiedefense;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dorridex.engine.ResourceLoader;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.GraphicsUtil;
import com.dorridex.graphics.Region;
import com.dorridex.ui.widget.BaseWidget;
import com.dorridex.ui.widget.ScrollableTextBox;

public final class AchievementItem extends BaseWidget
    implements Region
{
    private String label;
    private String description;
    private ScrollableTextBox caption;
    private Image icon;
    private Image background;
    private BitmapFont font;

    public AchievementItem(int achievementId)
    {
        caption = new ScrollableTextBox();
        caption.resetLineColor(-1);
        caption.setBorderColor(-65536);
        caption.setThumbImage(null);
        // Rows of this table hold title then description, and ids count from 1, so id 3 reads row
        // 2.
        String achievements[][] = Strings.achievements;
        // a negative id marks an achievement that is still locked
        if (achievementId < 0)
        {
            label = Strings.lockedLabel;
            // A locked row shows the shared locked label but still the real description; id -3
            // reads row 2.
            description = achievements[Math.abs(achievementId) - 1][1];
        } else
        {
            label = achievements[achievementId - 1][0];
            description = achievements[achievementId - 1][1];
        }
        try
        {
            if (achievementId < 0)
            {
                // Locked icons are named by the positive id, e.g. -3 gives "locked3.png"; unlocked
                // ones use "ach" plus the id, with their own background.
                icon = ResourceLoader.loadImage((new StringBuffer()).append("locked").append(-achievementId).append(".png").toString());
                background = ResourceLoader.loadImage("ach_bg_disabled.png");
            } else
            {
                icon = ResourceLoader.loadImage((new StringBuffer()).append("ach").append(achievementId).append(".png").toString());
                background = ResourceLoader.loadImage("ach_bg.png");
            }
        }
        catch(IOException _ex) { }
    }

    public final void paint(Graphics g)
    {
        // The caller's clip is saved, then clipRect narrows it to this row so nothing spills out;
        // it is restored at the end.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.clipRect(x,y, width, height);
        // Background is centred vertically and tiled across the full width.
        int offsetY = y + height / 2 - background.getHeight() / 2;
        GraphicsUtil.tileHorizontally(g, background, x, x + width, offsetY);
        // The icon is centred vertically at the row's left edge.
        g.drawImage(icon, x, y + height / 2 - icon.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        // The title goes 2 px right of the icon and 2 px below the row's top.
        font.drawStringDirected(g, label, x + icon.getWidth() + 2, y + 2, -1, 0);
        caption.paint(g);
        g.setClip(clipX, clipY, clipW, clipH);
    }

    public final int getPreferredHeight()
    {
        // The larger of 3.8 glyph heights and icon height + 2; for a 10 px glyph and a 32 px icon,
        // max(38, 34) = 38.
        return Math.max((int)(font.getGlyphHeight() * 3.8D), icon.getHeight() + 2);
    }

    public final void setSize(int width, int height)
    {
        super.setSize(width, height);
        // The caption fills the width to the right of the icon and the height under the title.
        caption.setSize(this.width - icon.getWidth(), this.height - font.getGlyphHeight() - 4);
        caption.setText(description);
    }

    public final void setPosition(int x, int y)
    {
        super.setPosition(x, y);
        // Offsets match setSize: icon width to the right and glyph height + 4 down, so the caption
        // stays under the title.
        caption.setPosition(this.x + icon.getWidth(), this.y + font.getGlyphHeight() + 4);
    }

    public final void setFont(BitmapFont font)
    {
        this.font = font;
        caption.setFont(font);
    }

    public final String getLabel()
    {
        return label;
    }

    public final String getDescription()
    {
        return description;
    }
}
