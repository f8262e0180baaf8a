package com.dorridex.ui.widget;

import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.Region;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Single-line label with an optional icon. layoutContent precomputes the text anchor (drawX,
 * drawY) from the bounds, alignment, side and cached text size.
 */
public final class LabelWidget extends BaseWidget implements Region {

  private int side;
  private int textColor;
  private String text;
  private BitmapFont font;
  private Image icon;

  private Region background;

  // text draw mode, selects the font drawing method
  private int mode;
  private int secondColor;
  private int textWidth, textHeight;

  private int verticalAlign;
  private int horizontalAlign;

  private int drawX, drawY;
  private int iconYOffset = 0;

  /**
   *  creates a new instance of LabelWidget
   */
  public LabelWidget() {

    this.mode = 0;

    this.horizontalAlign = Graphics.HCENTER;
    this.verticalAlign = Graphics.VCENTER;

    this.text = "";
    this.background = null;
    // Stays -1 until setSize is called.
    this.height = -1;
    this.icon = null;
  }

  /**
   *  creates a new instance of LabelWidget with initial text
   * @param text the initial label text value
   */
  public LabelWidget(String text) {
    this();
    this.text = text;
  }

  public final void paint(Graphics g) {

    final int x0 = g.getClipX();
    final int y0 = g.getClipY();
    final int clipWidth = g.getClipWidth();
    final int clipHeight = g.getClipHeight();
    // clipRect intersects the bounds with the caller's clip, which is restored at the end.
    g.clipRect(this.x, this.y, this.width, this.height);

    // without text the icon is offset by only half its width
    final int iconDiv = this.text == null || this.text.equals("") ? 2 : 1;

    // mode picks the drawing style: 1 plain, 2 shadowed, 3 outlined, anything else directed.
    // secondColor applies only to modes 1 to 3. font must be set. A null text draws nothing.
    if (this.text != null) switch (this.mode) {
      case 1:
        this.font.drawString(g, this.text, this.drawX, this.drawY, this.textColor, this.secondColor, this.side);
        break;
      case 2:
        this.font.drawShadowed(g, this.text, this.drawX, this.drawY, this.textColor, this.secondColor, this.side);
        break;
      case 3:
        this.font.drawOutlined(g, this.text, this.drawX, this.drawY, this.textColor, this.secondColor, this.side);
        break;
      default:
        this.font.drawStringDirected(g, this.text, this.drawX, this.drawY, this.textColor, this.side);
        break;
    }

    // With side 0 the icon goes left of the anchor, otherwise right. It is offset by half its
    // width when the text is empty.
    if (this.icon != null) {
      // draw icon near text if it is not null
      g.drawImage(this.icon, this.drawX + (this.side == 0 ?
                 -this.icon.getWidth() / iconDiv : this.icon.getWidth() /
                    iconDiv), this.drawY + this.iconYOffset, (this.verticalAlign |
                     Graphics.LEFT));
    }

    g.setClip(x0, y0, clipWidth, clipHeight);
  }

  /**
   * Uses the textWidth and textHeight cached by setFont or setText. These do not re-layout, so the
   * anchor changes only through setPosition, setSize, setHorizontalAlign or alignLeft.
   */
  private void layoutContent() {

    this.drawX = this.x;
    this.drawY = this.y;

    // horizontal offset depends on the text width and the icon
    if ((this.horizontalAlign & Graphics.LEFT) == 0) {
      if ((this.horizontalAlign & Graphics.HCENTER) != 0) {
        // Centered, for example width 100 and text 40 with side 0 give x + 50 - 20 = x + 30.
        this.drawX += this.width >> 1;
        this.drawX += this.side == 0 ?
          -this.textWidth / 2 : this.textWidth / 2;
      } else if ((this.horizontalAlign & Graphics.RIGHT) != 0) {
        this.drawX += this.width + (this.icon != null && this.side == 1 ?
               -this.icon.getWidth() : 0);
        this.drawX += this.side == 0 ? -this.textWidth : 0;
      }
    } else {
      this.drawX += (this.side == 0 ? 0 : this.textWidth) +
         (this.icon != null && this.side == 0 ?
         this.icon.getWidth() : 0);
    }

    this.iconYOffset = 0;
    // TOP leaves drawY at y. VCENTER with height 20 and text 8 gives y + 6 and an icon offset of
    // 4.
    if ((this.verticalAlign & Graphics.TOP) == 0) {

      if ((this.verticalAlign & Graphics.VCENTER) != 0) {
        // vertical center
        this.drawY += (this.height >> 1) - (this.textHeight >> 1);
        this.iconYOffset = (this.textHeight >> 1);
      } else if ((this.verticalAlign & Graphics.BOTTOM) != 0) {
        // bottom
        this.drawY += this.height - this.textHeight;
        this.iconYOffset = this.textHeight;
      }
    }
  }

  public final void setHorizontalAlign(int horizontalAlign) {
    this.horizontalAlign = horizontalAlign;
    layoutContent();
  }

  /**
   *  sets the font used for the label text
   * @param font the bitmap font to be used
   */
  public final void setFont(BitmapFont font) {
    this.font = font;
    // A null text keeps the previous textWidth.
    if (this.text != null) {
      this.textWidth = this.font.stringWidth(this.text);
    }
    this.textHeight = this.font.getGlyphHeight();
  }

  public final BitmapFont getFont() {
    return this.font;
  }

  public final void setPosition(int x, int y) {
    super.setPosition(x, y);
    layoutContent();
  }

  public final void setSize(int width, int height) {
    super.setSize(width, height);
    layoutContent();
  }

  /**
   *  reset the directional text drawing side
   * @param side the side value to reset with
   */
  public final void alignLeft(int side) {
    this.side = 0;
    layoutContent();
  }

  public final int getTextColor() {
    return this.textColor;
  }

  public final void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public final String getText() {
    return this.text;
  }

  public final void setText(String text) {
    this.text = text;
    if (this.font != null) {
      if (this.text != null) {
        this.textWidth = this.font.stringWidth(this.text);
      }
      this.textHeight = this.font.getGlyphHeight();
    }
  }

  public final void setIcon(Image icon) {
    this.icon = icon;
  }

  public final int getSecondColor() {
    return this.secondColor;
  }

  public final void setSecondColor(int secondColor) {
    this.secondColor = secondColor;
  }

  public final int getMode() {
    return this.mode;
  }

  public final void setMode(int mode) {
    this.mode = mode;
  }

  public final int getSide() {
    return this.side;
  }
}
