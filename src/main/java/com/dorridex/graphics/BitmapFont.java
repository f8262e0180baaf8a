/*
 * Loads bitmap fonts from a binary glyph table and a PNG atlas, and encodes each glyph as a
 * PixelMask keyed by its char. It draws strings onto a Graphics in a solid colour, a vertical
 * gradient, outlined or shadowed, or writes them into a raw int pixel array. load caches fonts by
 * name in a static table that register also fills, so a name is read from resources at most once.
 * Every draw decodes its glyph into the instance's shared pixelBuffer first, so each draw
 * overwrites the last one's pixels. A char with no glyph still advances the pen, and the Graphics
 * paths draw an outline box for it.
 */
package com.dorridex.graphics;

import com.dorridex.engine.CharMap;
import com.dorridex.engine.ByteReader;
import com.dorridex.engine.ResourceLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
    /**
     * Extra width added to spaceWidth for the box that is drawn, and the advance that is taken,
     * when a char has no glyph.
     */
    private static final int GLYPH_SIDE_PADDING = 3;
    /**
     * Gap left after each drawn glyph, counted in its advance.
     */
    private static final int GLYPH_SPACING = 2;

    /**
     * Single-bit masks 1, 2, 4 up to 128, filled by the static block and shared with the package
     * through getBitMasks.
     */
    private static int[] bitMasks = new int[8];
    /**
     * Space advance used when the font has no '.' glyph.
     */
    private static int defaultSpacing = 5;
    /**
     * Fonts by name, shared by load and register. It is created in the static block, before any
     * font can be loaded.
     */
    private static Hashtable fontCache;
    private CharMap glyphMap;
    private int glyphHeight;
    /**
     * Advance for ' ', set from the '.' glyph while loading: a 3-pixel-wide '.' gives 5.
     */
    private int spaceWidth;
    /**
     * Scratch pixels that each glyph is read or decoded into before drawing, so every glyph's
     * width times height must fit in 10000.
     */
    private int[] pixelBuffer;

    /**
     * Overwrites any font cached under the name, so later loads of that name return this one.
     */
    public static void register(String name, BitmapFont font) {
        fontCache.put(name, font);
    }

    static {
        int i = 0;
        while (i < bitMasks.length) {
            bitMasks[i] = (1 << i);
            ++i;
        }
        fontCache = new Hashtable(5);
    }

    private BitmapFont() {
        this.pixelBuffer = new int[10000];
        this.glyphMap = new CharMap(256);
    }

    /**
     * Returns the cached font if there is one; otherwise it reads fonts/<name>.spt and
     * fonts/<name>.png. Any exception is only printed, and the font is cached all the same with
     * whatever glyphs were read, possibly none. With no glyphs, stringWidth falls back to the
     * device font.
     */
    public static BitmapFont load(String name) {
        InputStream in = null;
        BitmapFont font = (BitmapFont)fontCache.get(name);
        if (font != null) {
            return font;
        }
        BitmapFont newFont = new BitmapFont();
        try {
            in = ResourceLoader.openStream("fonts/" + name + ".spt");
            Image image = ResourceLoader.loadImage("fonts/" + name + ".png", false);
            newFont.loadGlyphs(in, image);
        }
        catch (Exception e) {
            System.out.println(e);
        }
        finally {
            try {
                if (in != null) {
                    in.close();
                }
            }
            catch (IOException e) {}
        }
        fontCache.put(name, newFont);
        return newFont;
    }

    /**
     * The table holds only unsigned shorts: the glyph count, then the glyph height including two
     * padding rows, then four values per glyph: the char, start x, end x and top y in the image.
     * Each glyph's pixels are read from y + 2, below the padding, with width end minus start: x 10
     * to 17 gives 7 pixels.
     */
    private void loadGlyphs(InputStream stream, Image image) {
        // Leaves the font with no glyphs and a height of 0.
        if (stream == null || image == null) {
            return;
        }
        int p = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream(1536);
        try {
            int cb;
            // The whole table is read into memory first; a read error keeps the bytes read so far.
            while ((cb = stream.read()) != -1) {
                out.write(cb);
            }
        }
        catch (IOException e) {}
        byte[] buf = out.toByteArray();
        int glyphCount = ByteReader.readUnsignedShort(buf, p);
        p += 2;
        int glyphHeightWithPadding = ByteReader.readUnsignedShort(buf, p);
        p += 2;
        this.glyphHeight = glyphHeightWithPadding - 2;
        this.spaceWidth = defaultSpacing;
        int i = 0;
        while (i < glyphCount) {
            char c = (char)ByteReader.readUnsignedShort(buf, p);
            p += 2;
            int glyphX = ByteReader.readUnsignedShort(buf, p);
            p += 2;
            int glyphX2 = ByteReader.readUnsignedShort(buf, p);
            p += 2;
            int glyphY = ByteReader.readUnsignedShort(buf, p);
            p += 2;
            PixelMask mask = new PixelMask(this.glyphHeight);
            mask.width = (byte)(glyphX2 - glyphX);
            // Reads the glyph's rectangle into pixelBuffer with a stride equal to its width, so
            // its rows lie back to back.
            image.getRGB(this.pixelBuffer, 0, mask.width, glyphX, glyphY + 2, mask.width, this.glyphHeight);
            mask.encode(this.pixelBuffer);
            if (c == '.') {
                this.spaceWidth = mask.width + 2;
            }
            this.glyphMap.put(c, mask);
            ++i;
        }
    }

    /**
     * Draws one glyph in a solid colour and returns its advance. A char with no glyph gets an
     * outline box in origColor, and the previous Graphics colour is then put back.
     */
    private int drawGlyph(Graphics g, char c, int x, int y, int origColor) {
        PixelMask glyph = (PixelMask)this.glyphMap.get(c);
        if (glyph == null) {
            int color = g.getColor();
            g.setColor(origColor);
            g.drawRect(x, y, this.spaceWidth + GLYPH_SIDE_PADDING, this.glyphHeight);
            g.setColor(color);
            return this.spaceWidth + GLYPH_SIDE_PADDING;
        }
        // Sets the alpha byte to 0xFF so decoded pixels are opaque when drawn with their alpha.
        int alphaColor = origColor | -16777216;
        glyph.decode(this.pixelBuffer, alphaColor);
        this.drawPixels(g, x, y, glyph.width);
        return glyph.width + GLYPH_SPACING;
    }

    /**
     * Draws the glyph decoded into pixelBuffer, its blank pixels transparent. MicroEmulator's
     * drawRGB copies pixels over the screen without blending them or keeping to the clip, so they
     * are drawn as an RGB image instead.
     */
    private void drawPixels(Graphics g, int x, int y, int width) {
        g.drawImage(Image.createRGBImage(this.pixelBuffer, width, this.glyphHeight, true), x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws one glyph shaded from fromColor at its top to toColor at its bottom, and returns the
     * same advance as drawGlyph.
     */
    private int drawGradientGlyph(Graphics g, char c, int x, int y, int fromColor, int toColor) {
        PixelMask glyph = (PixelMask)this.glyphMap.get(c);
        if (glyph == null) {
            int color = g.getColor();
            g.setColor(fromColor);
            g.drawRect(x, y, this.spaceWidth + GLYPH_SIDE_PADDING, this.glyphHeight);
            g.setColor(color);
            return this.spaceWidth + GLYPH_SIDE_PADDING;
        }
        int alphaColor = fromColor | -16777216;
        glyph.decode(this.pixelBuffer, alphaColor);
        int cx = alphaColor;
        float cr = alphaColor >> 16 & 255;
        float cg = alphaColor >> 8 & 255;
        float cb = alphaColor & 255;
        int r = (int)cr;
        int g2 = (int)cg;
        int b = (int)cb;
        float gr = toColor >> 16 & 255;
        float gg = toColor >> 8 & 255;
        float gb = toColor & 255;
        // Per-row step for each channel: red going from 0 to 200 over a height of 10 steps by 20.
        float degreeR = (gr - cr) / (float)glyph.height;
        float degreeG = (gg - cg) / (float)glyph.height;
        float degreeB = (gb - cb) / (float)glyph.height;
        // Recolour the glyph pixels, stepping the colour towards toColor once per row
        int i = 0;
        while (i < this.pixelBuffer.length) {
            if (this.pixelBuffer[i] == alphaColor) {
                this.pixelBuffer[i] = cx;
            }
            // The colour steps at each row's first pixel, after that pixel has been coloured, so
            // the rest of each row is one step further on. With the numbers above, row 0 is 20 and
            // row 9 is 200.
            if (i % glyph.width == 0) {
                // The channel's direction decides whether min or max clamps it, so the colour
                // never goes past toColor.
                cr = ((r < gr) ? Math.min(cr + degreeR, gr) : Math.max(cr + degreeR, gr));
                cg = ((g2 < gg) ? Math.min(cg + degreeG, gg) : Math.max(cg + degreeG, gg));
                cb = ((b < gb) ? Math.min(cb + degreeB, gb) : Math.max(cb + degreeB, gb));
                cx = (-16777216 | (int)cr << 16 | (int)cg << 8 | (int)cb);
            }
            ++i;
        }
        this.drawPixels(g, x, y, glyph.width);
        return glyph.width + GLYPH_SPACING;
    }

    /**
     * A nonzero reverse lays the string out right to left from its last char, so that it ends at x.
     * Spaces only move the pen.
     */
    public final void drawString(Graphics g, String string, int x, int y, int fromColor, int toColor, int reverse) {
        int length = string.length();
        if (0 == reverse) {
            int i = 0;
            while (i < length) {
                char c = string.charAt(i);
                if (c == ' ') {
                    x += this.spaceWidth;
                }
                else {
                    x += this.drawGradientGlyph(g, c, x, y, fromColor, toColor);
                }
                ++i;
            }
        }
        else {
            int i = length - 1;
            while (i >= 0) {
                char c = string.charAt(i);
                if (c == ' ') {
                    x -= this.spaceWidth;
                }
                else {
                    // The glyph is drawn one advance left of x, so it ends at x. With x at 100 and
                    // an 8-pixel advance, it is drawn at 92 and x becomes 92.
                    x -= this.drawGradientGlyph(g, c, x - this.charAdvance(c), y, fromColor, toColor);
                }
                --i;
            }
        }
    }

    /**
     * Writes one gradient glyph straight into frameBuffer, with width as the row stride and no
     * clipping, so the whole glyph must lie inside the buffer. Every pixel of the glyph's
     * rectangle is copied, blank ones too. A char with no glyph writes nothing but still advances.
     */
    private int blitGlyph(int[] frameBuffer, int width, char c, int x, int y, int fromColor, int toColor) {
        PixelMask glyph = (PixelMask)this.glyphMap.get(c);
        if (glyph == null) {
            return this.spaceWidth + GLYPH_SIDE_PADDING;
        }
        int alphaColor = fromColor | -16777216;
        glyph.decode(this.pixelBuffer, alphaColor);
        int cx = alphaColor;
        float cr = alphaColor >> 16 & 255;
        float cg = alphaColor >> 8 & 255;
        float cb = alphaColor & 255;
        int r = (int)cr;
        int g = (int)cg;
        int b = (int)cb;
        float gr = toColor >> 16 & 255;
        float gg = toColor >> 8 & 255;
        float gb = toColor & 255;
        float degreeR = (gr - cr) / (float)glyph.height;
        float degreeG = (gg - cg) / (float)glyph.height;
        float degreeB = (gb - cb) / (float)glyph.height;
        // Recolour the glyph pixels, stepping the colour towards toColor once per row
        int i = 0;
        while (i < this.pixelBuffer.length) {
            if (this.pixelBuffer[i] == alphaColor) {
                this.pixelBuffer[i] = cx;
            }
            if (i % glyph.width == 0) {
                cr = ((r < gr) ? Math.min(cr + degreeR, gr) : Math.max(cr + degreeR, gr));
                cg = ((g < gg) ? Math.min(cg + degreeG, gg) : Math.max(cg + degreeG, gg));
                cb = ((b < gb) ? Math.min(cb + degreeB, gb) : Math.max(cb + degreeB, gb));
                cx = (-16777216 | (int)cr << 16 | (int)cg << 8 | (int)cb);
            }
            ++i;
        }
        i = 0;
        while (i < glyph.width * glyph.height) {
            int posX = i % glyph.width;
            int posY = i / glyph.width;
            // Row-major offset: with width 240 and a glyph at x 5, y 0, its pixel at column 2, row
            // 1 lands at 240 + 5 + 2 = 247.
            int offset = (y + posY) * width + x + posX;
            frameBuffer[offset] = this.pixelBuffer[i];
            ++i;
        }
        return glyph.width + GLYPH_SPACING;
    }

    /**
     * Same layout as drawString, but into a raw pixel array. Glyphs go on row 0 of dstBuffer, with
     * dstWidth as its row stride.
     */
    public final void blitString(int[] dstBuffer, int dstWidth, int dstHeight, String string, int startX, int startY, int fromColor, int toColor, int reverse) {
        int currentX = startX;
        int length = string.length();
        if (0 == reverse) {
            int i = 0;
            while (i < length) {
                char c = string.charAt(i);
                if (c == ' ') {
                    currentX += this.spaceWidth;
                }
                else {
                    currentX += this.blitGlyph(dstBuffer, dstWidth, c, currentX, 0, fromColor, toColor);
                }
                ++i;
            }
        }
        else {
            int i = length - 1;
            while (i >= 0) {
                char c = string.charAt(i);
                if (c == ' ') {
                    currentX -= this.spaceWidth;
                }
                else {
                    currentX -= this.blitGlyph(dstBuffer, dstWidth, c, currentX - this.charAdvance(c), 0, fromColor, toColor);
                }
                --i;
            }
        }
    }

    /**
     * Draws the string four times in borderColor, offset one pixel diagonally each way, then once
     * in color on top, so the border shows around the text.
     */
    public final void drawOutlined(Graphics g, String string, int x, int y, int color, int borderColor, int reverse) {
        this.drawStringDirected(g, string, x + 1, y + 1, borderColor, reverse);
        this.drawStringDirected(g, string, x - 1, y - 1, borderColor, reverse);
        this.drawStringDirected(g, string, x + 1, y - 1, borderColor, reverse);
        this.drawStringDirected(g, string, x - 1, y + 1, borderColor, reverse);
        this.drawStringDirected(g, string, x, y, color, reverse);
    }

    /**
     * The shadow is drawn first, one pixel down and right, so the text covers it.
     */
    public final void drawShadowed(Graphics g, String string, int x, int y, int color, int shadowColor, int reverse) {
        this.drawStringDirected(g, string, x + 1, y + 1, shadowColor, reverse);
        this.drawStringDirected(g, string, x, y, color, reverse);
    }

    /**
     * Always lays out left to right. Unlike drawGlyph, it passes color to decode without forcing
     * the alpha byte.
     */
    public final void drawStringColored(Graphics g, String string, int x, int y, int color, int unusedColor) {
        int length = string.length();
        int i = 0;
        while (i < length) {
            char c = string.charAt(i);
            int advance = 0;
            if (c == ' ') {
                advance = this.spaceWidth;
            }
            else {
                PixelMask glyph = (PixelMask)this.glyphMap.get(c);
                if (glyph == null) {
                    int colorWas = g.getColor();
                    g.setColor(color);
                    g.drawRect(x, y, this.spaceWidth + GLYPH_SIDE_PADDING, this.glyphHeight);
                    g.setColor(colorWas);
                    advance = this.spaceWidth + GLYPH_SIDE_PADDING;
                }
                else {
                    glyph.decode(this.pixelBuffer, color);
                    this.drawPixels(g, x, y, glyph.width);
                    advance = glyph.width + GLYPH_SPACING;
                }
            }
            x += advance;
            ++i;
        }
    }

    /**
     * Solid-colour counterpart of drawString, with the same rule for reverse.
     */
    public final void drawStringDirected(Graphics g, String string, int x, int y, int color, int reverse) {
        int length = string.length();
        if (0 == reverse) {
            int i = 0;
            while (i < length) {
                char c = string.charAt(i);
                if (c == ' ') {
                    x += this.spaceWidth;
                }
                else {
                    x += this.drawGlyph(g, c, x, y, color);
                }
                ++i;
            }
        }
        else {
            int i = length - 1;
            while (i >= 0) {
                char c = string.charAt(i);
                if (c == ' ') {
                    x -= this.spaceWidth;
                }
                else {
                    x -= this.drawGlyph(g, c, x - this.charAdvance(c), y, color);
                }
                --i;
            }
        }
    }

    /**
     * Sums the same advances that the draw methods use, so the total includes the spacing after
     * the last glyph: glyphs 5 and 6 wide give 7 + 8 = 15. A font with no glyphs is measured as
     * the device default font's space width plus 3, for each char.
     */
    public final int stringWidth(String string) {
        int length = string.length();
        if (this.glyphMap.isEmpty()) {
            return (Font.getDefaultFont().charWidth(' ') + GLYPH_SIDE_PADDING) * length;
        }
        int totalWidth = 0;
        int i = 0;
        while (i < length) {
            totalWidth += this.charAdvance(string.charAt(i));
            ++i;
        }
        return totalWidth;
    }

    /**
     * Matches the advance that each draw step returns. The right-to-left layouts rely on this to
     * place a glyph before drawing it. A newline takes no width.
     */
    private int charAdvance(char c) {
        if (c == ' ') {
            return this.spaceWidth;
        }
        if (c == '\n') {
            return 0;
        }
        PixelMask glyph = (PixelMask)this.glyphMap.get(c);
        if (glyph == null) {
            return this.spaceWidth + GLYPH_SIDE_PADDING;
        }
        return glyph.width + GLYPH_SPACING;
    }

    public final int getGlyphHeight() {
        return this.glyphHeight;
    }

    /**
     * Returns the array itself, not a copy.
     */
    static int[] getBitMasks() {
        return bitMasks;
    }
}
