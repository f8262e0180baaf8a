package com.dorridex.ui.widget;

import com.dorridex.engine.Bounds;
import com.dorridex.engine.Focusable;
import com.dorridex.engine.Navigable;
import com.dorridex.engine.Rect;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.Region;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Multi-line text box that wraps its text into display lines and scrolls them by keys, by dragging
 * a scroll bar thumb, or by dragging the text. Methods that touch lines or scrollIndex are
 * synchronized so paint and input handlers see a consistent state.
 */
public final class ScrollableTextBox implements Region, Navigable, Focusable {

  private BitmapFont font;

  // physical bounds 
  private int x, y, width, height;
  // show background black color if true
  private boolean showBackground;
  // show border color of so defined border color if true
  private boolean showBorder;

  // border color of the text field
  // also used for scroll bar colors
  private int borderColor;

  /**
   * Rows are indexed by horizontal alignment (0 left, 1 center, 2 right). The column is 0 when
   * side is 0 and 1 otherwise. The factor times the line width gives the x offset: a
   * centered line 40 px wide is shifted by -20 or +20.
   */
  private static final double [][] ALIGN_FACTORS = {{0, 1}, {-0.5, 0.5}, {-1, 0}};

  // text lines
  private int lineHeight;
  /**
   * Holds one String per wrapped display line and is rebuilt by every setText call.
   */
  private Vector lines;
  // text alignment for each display line
  private int alignment = Graphics.TOP | Graphics.LEFT;
  private int side = 0;
  private int lineColor;
  // index of first line shown on the text field
  private int scrollIndex;
  // fixed number of visible lines since font is fixed size
  private int visibleLines;

  // scroll bar thumb image
  private Image thumbImage;

  /**
   * draggingThumb is set by a press on the thumb. draggingText is set by a press in the box but
   * outside the scroll bar column, and drives text dragging.
   */
  private boolean draggingThumb = false;
  private boolean draggingText = false;
  // offset of the pointer inside the thumb while the thumb is dragged
  private int dragOffset;
  /**
   * Pointer y of the previous text-drag event, so each move applies only its own delta.
   */
  private int lastPointerY = 0;   

  /**
   *  creates a new instance of ScrollableTextBox
   */
  public ScrollableTextBox() {
    this.lines = new Vector();
  }

  // scrolls by a line or by a page depending on the game action

  public final synchronized void onKeyReleased(int keyCode, int gameAction) {

    // Clamped at 0, so text shorter than the box never scrolls. For example, 12 lines with 5
    // visible gives 7.
    final int maxScroll = Math.max(this.lines.size() - this.visibleLines, 0);
    
    // Other game actions, including FIRE, leave the scroll position unchanged.
    switch (gameAction) {
      case Canvas.UP:
        // up
        this.scrollIndex = Math.max(this.scrollIndex - 1, 0);
        break;
      case Canvas.LEFT:
        // page up
        this.scrollIndex = Math.max(this.scrollIndex - this.visibleLines, 0);
        break;
      case Canvas.RIGHT:
        // page down
        this.scrollIndex = Math.min(maxScroll, this.scrollIndex + this.visibleLines);
        break;
      case Canvas.DOWN:
        // down
        this.scrollIndex = Math.min(maxScroll, this.scrollIndex + 1);
        break;
    }
  }

  /**
   * Rebuilds the display lines and scrolls back to the top. A null text leaves lines empty and
   * keeps lineHeight and visibleLines unchanged. A non-null text needs the font already set.
   * Wrapping uses the current width, so resizing later does not rewrap.
   */
  public final synchronized void setText(String text) {

    if (this.lines.size() > 0) {
      this.lines.removeAllElements ();
    }

    int textWidth;
    // The old index may be past the end of the new text.
    this.scrollIndex = 0;

    if (text != null) {
      // escape sequence handling
      final int size = text.length();
      StringBuffer buf = new StringBuffer(size);
      for (int i = 0; i < size; i++) {
        // Only the two-character sequence backslash followed by n becomes a newline. Any other
        // backslash, including a trailing one, is kept as is.
        if (text.charAt(i) == '\\') {
          if (i + 1 < text.length()) {
            if (text.charAt(i + 1) == 'n') {
              buf.append('\n');
              // Skips the 'n' that was consumed as part of the escape.
              i++;
            } else {
              // not \n escape sequence
              buf.append(text.charAt(i));
            }
          } else {
            // nothing following
            buf.append(text.charAt(i));
          }
        } else {
          // just a normal char
          buf.append(text.charAt(i));
        }
      }
      // With a trailing newline added, every pass finds a newline cut at or before the end of the
      // text. The loop stops once the last newline has been consumed.
      text = buf.toString();
      // add newline to simplify break point detection for the last line
      text += '\n';

      String paragraph;

      do {

        final int strLen = text.length();
        paragraph = text;
        textWidth = this.font.stringWidth(text);
        final int clipWidth;

        // Usable text width leaves out the scroll bar column (thumb width, or 10 px without an
        // image) plus 4 px padding.
        if (this.thumbImage != null) {
          clipWidth = Math.max(0,
                this.width - this.thumbImage.getWidth() - 4);
        } else {
          clipWidth = Math.max(0, this.width - 10 - 4);
        }

        // wrap when the text is too wide or still holds a line break
        if (textWidth > clipWidth - 1 || text.indexOf('\n') != -1) {
          // Estimates how many characters fit by assuming they are evenly wide. For example,
          // clipWidth 100, text width 250 and 50 chars give 0.4 and a cut of ceil(50 × 0.368) =
          // 19.
          final float appWidth = (float)clipWidth / (float)textWidth;
          //  8% safety margin for the last characters that may not fit the screen
          int strCut = (int)Math.ceil(strLen * (appWidth * 0.92F));
          // Without a newline, nextCut stays past the estimate and never wins the comparison
          // below.
          int nextCut = strCut + 1;
          boolean newline = false;
          boolean hardCut = false;
          int nextNewLine;
          // A newline at or before the estimate ends the line there. Since the text always ends in
          // a newline, an estimate at or beyond its length always takes this path, which keeps
          // substring in range.
          if ((nextNewLine = text.indexOf('\n')) != -1) {
            nextCut = nextNewLine + 1;
          }

          if (nextCut <= strCut) {
            newline = true;
            strCut = nextCut;
          }

          String trimmed = text.substring(0, strCut);

          // Cuts at the last whitespace. strCut++ followed by substring(0, strCut - 1) drops that
          // whitespace from both parts: "hello wor" gives the line "hello" and the rest resumes at
          // "wor". A word with no whitespace is cut before its last character, where the rest
          // resumes, so no character is dropped.
          if (!newline) {
            // break at the rightmost whitespace to avoid breaking a word in the middle
            String originalTrimmed = trimmed;
            strCut = Math.max(
                        Math.max(trimmed.lastIndexOf(' '),
                        originalTrimmed.lastIndexOf('\t')),
                        Math.max(
                        originalTrimmed.lastIndexOf('\f'),
                        originalTrimmed.lastIndexOf('\n')));
            // if non of the above then just break before the last character, keeping at least one
            if (strCut < 0) {
              strCut = Math.max(originalTrimmed.length() - 1, 1);
              hardCut = true;
            }
            strCut++;
          }

          // For a newline cut, for example "ab\ncd\n" with nextCut 3, the line is "ab" and the
          // rest is "cd\n".
          paragraph = text.substring(0, strCut - 1);
          text = text.substring(hardCut ? strCut - 1 : strCut);
        }

        this.lines.addElement(paragraph);
      } while (text.length() > 0 && text.indexOf('\n') != -1);

      // 1 spacing extra
      this.lineHeight = this.font.getGlyphHeight() + (this.lines.size() > 1 ? 1 : 0);
      // max visible lines for fixed glyph size
      this.visibleLines = this.height / this.lineHeight;
    }
  }

  /**
   * Draw order is background, border, the visible lines, then the scroll bar. The scroll bar is
   * drawn only when the text overflows or is already scrolled.
   */
  public final synchronized void paint(Graphics g) {

    if (this.showBackground) {
      // bg fill color
      g.setColor(0x00000000);
      g.fillRect(this.x, this.y, this.width, this.height);
    }
    if (this.showBorder) {
      g.setColor(this.borderColor);
      g.drawRect(this.x, this.y, this.width, this.height);
    }

    // y position of first line in pixels, with fixed top padding
    int yPos = this.y + 3;

    // text lines
    // adjust the number based on scroll offset
    final int visibleLines = Math.min(this.visibleLines, this.lines.size() - this.scrollIndex);
    // text alignment for horizontal layout 
    int xPos = this.x + 3;
    // Index into ALIGN_FACTORS. The anchor sits 3 px inside the left edge, at the middle, or 3 px
    // inside the right edge.
    int align = 0; // ALIGN_LEFT
    if ((this.alignment & Graphics.HCENTER) != 0) {
      xPos = this.x + (this.width >> 1);
      align = 1; // ALIGN_CENTER
    } else if ((this.alignment & Graphics.RIGHT) != 0) {
      xPos = this.x + this.width - 3;
      align = 2; // ALIGN_RIGHT
    }

    // The local visibleLines caps the loop at lines.size(). For example, 12 lines at scrollIndex 9
    // with 5 visible draws 3.
    for (int i = this.scrollIndex; i < this.scrollIndex + visibleLines; i++) {
      this.font.drawStringDirected(g, (String) this.lines.elementAt(i), xPos + (int) (this.font.stringWidth((String) this.lines.elementAt(i))
              * ALIGN_FACTORS[align][this.side == 0 ? 0 : 1]), yPos, lineColor, this.side);
      yPos += this.lineHeight;
    }

    // scrollbar
    if (this.scrollIndex > 0 || this.visibleLines < this.lines.size()) {
      // Thumb top = scrollIndex / (size - visible) × (height - 8 - thumb height) + y + 4. Inside
      // this branch the divisor is always at least 1. With height 100, thumb 10, 12 lines, 5
      // visible and index 7, the thumb top is y + 86, 4 px above the bottom.
      if (thumbImage != null) {
        // draw a line first
        g.setColor(borderColor);

        // Right-aligned text puts the scroll bar on the left so it does not cover the line ends.
        if ((this.alignment & Graphics.RIGHT) != 0) {
          // right aligned text, scroll bar on the left
          g.drawLine(this.x + thumbImage.getWidth () / 2 + 4, this.y + 4, this.x + thumbImage.getWidth () / 2 + 4, this.y + this.height - 4);
          g.drawImage(thumbImage, this.x + 4, (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                  (this.height - 8 - thumbImage.getHeight())) + this.y + 4, Graphics.TOP | Graphics.LEFT);
        } else {
          // scroll bar on the right
          g.drawLine(this.x + this.width - thumbImage.getWidth () / 2 - 4, this.y + 4, this.x + this.width - thumbImage.getWidth () / 2 - 4, this.y + this.height - 4);
          g.drawImage(thumbImage, this.x + this.width - thumbImage.getWidth() - 4, (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                (this.height - 8 - thumbImage.getHeight()))  + this.y + 4, Graphics.TOP | Graphics.LEFT);
        }
      } else {
        // The fallback thumb is a 10x10 square in a 10 px track; x + 10 - 6 places it 4 px from
        // the left edge.
        g.setColor(this.borderColor);
        // use a 10x10 rectangle to represent the thumb
        // 4 pixels padding from the edges

        if ((this.alignment & Graphics.RIGHT) != 0) {
          // right aligned
          g.drawRect(this.x + 10 - 6, this.y + 4, 10, this.height - 8);
          g.fillRect(this.x + 10 - 6, (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                (this.height - 8 - 10)) + this.y + 4, 10, 10);
        } else {
          // left aligned
          g.drawRect(this.x + this.width - 4 - 10, this.y + 4, 10, this.height - 8);
          g.fillRect(this.x + this.width - 4 - 10, (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                (this.height - 8 - 10)) + this.y + 4, 10, 10);
        }
      }
    }
  }

  public final void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
  }

  /**
   *  resets the line's color for the text
   * @param color the color to reset with
   */
  public final void resetLineColor(int color) {
    lineColor = 0xFFFFFFFF;
  }

  public final void setThumbImage(Image thumbImage) {
    this.thumbImage = thumbImage;
  }

  /**
   *  interface method not used in this implementation
   * @param keyCode the key code of the key pressed
   * @param gameAction the game action of the key
   */
  public final void onKeyPressed(int keyCode, int gameAction) 
  {
  }

  /**
   *  scroll next lines when holding the keys
   * @param keyCode the key code of the key pressed
   * @param gameAction the game event of the key
   */
  public final void onKeyRepeated(int keyCode, int gameAction) {
    onKeyReleased(keyCode, gameAction);
  }

  /**
   *  scrolls the text while the pointer is dragged
   * @param pointerX the x coordinate value
   * @param pointerY the y coordinate value
   */
  public final synchronized void onPointerMoved(int pointerX, int pointerY) {
    // dragging the text beside the scroll bar
    if (this.draggingText) {
      // adjust the number based on scroll offset
      final int visibleLines = Math.min(this.visibleLines, this.lines.size() - this.scrollIndex);
      // Thumb bounds are recomputed with the same formula as paint, so hit tests match what is
      // drawn.
      Rect thumbBounds = new Rect();
      int minThumbY;
      int maxThumbY;

      if (this.thumbImage != null) {
        if ((this.alignment & Graphics.RIGHT) != 0) {
          Rect.set(thumbBounds,
              this.x + 4,
                (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                  (this.height - 8 - this.thumbImage.getHeight())) + this.y + 4,
                  this.thumbImage.getWidth(),
                  this.thumbImage.getHeight());
        } else {
          Rect.set(thumbBounds,
            this.x + this.width - this.thumbImage.getWidth() - 4,
              (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                (this.height - 8 - this.thumbImage.getHeight())) + this.y + 4,
                this.thumbImage.getWidth(),
                this.thumbImage.getHeight());
        }

        // maxThumbY is the largest allowed thumb top and minThumbY the smallest. They clamp the
        // new thumb position to the track.
        maxThumbY = this.y + this.height - 4 - this.thumbImage.getHeight();
        minThumbY = this.y + 4;
      } else {

        // use a 10x10 rectangle to represent the thumb
        // 4 pixels padding from the edges

        if ((this.alignment & Graphics.RIGHT) != 0) {
          // right aligned
          Rect.set(thumbBounds,
              this.x + 4,
                (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                  (this.height - 8 - 10)) + this.y + 4,
                  10, 10);
        } else {
          // left aligned
          Rect.set(thumbBounds,
            this.x + this.width - 4 - 10,
              (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                (this.height - 8 - 10)) + this.y + 4,
                10, 10);
        }

        maxThumbY = this.y + this.height - 4 - 10;
        minThumbY = this.y + 4;
      }

      // Text dragging moves the thumb against the pointer and maps the thumb top back to a line
      // index. For example, a thumb top at y + 40 with the pointer moving down 6 becomes y + 34:
      // (30 / 82) × 7 = 2.56, so the index is 2.
      if (pointerY > this.lastPointerY) {
        // dragging downwards
        if (this.thumbImage != null) {
          this.scrollIndex = (int) ((float) (Math.max(thumbBounds.y -
                  (pointerY - this.lastPointerY), minThumbY) -
                    this.y - 4) /
                    (float) (this.height - 8 -
                     this.thumbImage.getHeight()) *
                      (float) (this.lines.size() - visibleLines));
        } else {
          // 4 pixels padding at top and bottom
          this.scrollIndex = (int) ((float) (Math.max(thumbBounds.y -
                  (pointerY - this.lastPointerY), minThumbY) -
                    this.y - 4) / (float) (this.height - 8 - 10) *
                      (float) (this.lines.size() - visibleLines));
        }
      } else if (pointerY < this.lastPointerY) {
        // dragging upwards
        if (this.thumbImage != null) {
          this.scrollIndex = (int) ((float) (Math.min(thumbBounds.y +
                  (this.lastPointerY - pointerY), maxThumbY) -
                    this.y - 4) /
                      (float) (this.height - 8 -
                       this.thumbImage.getHeight()) *
                        (float) (this.lines.size() - visibleLines));
        } else {
          // 4 pixels padding at top and bottom
          this.scrollIndex = (int) ((float) (Math.min(thumbBounds.y +
                  (this.lastPointerY - pointerY), maxThumbY) -
                    this.y - 4) / (float) (this.height - 8 - 10) *
                      (float) (this.lines.size() - visibleLines));
        }
      }

      // Stored so the next move uses only the new delta.
      this.lastPointerY = pointerY;
    } else if (this.draggingThumb) {
      // adjust the number based on scroll offset
      final int visibleLines = Math.min(this.visibleLines, this.lines.size() - this.scrollIndex);
      Rect thumbBounds = new Rect();

      int minThumbY;
      int maxThumbY;

      if (this.thumbImage != null) {
        if ((this.alignment & Graphics.RIGHT) != 0) {
          Rect.set(thumbBounds,
            this.x + 4,
              (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                (this.height - 8 - this.thumbImage.getHeight())) + this.y + 4,
                this.thumbImage.getWidth(),
                this.thumbImage.getHeight());
        } else {
          Rect.set(thumbBounds,
            this.x + this.width - this.thumbImage.getWidth() - 4,
              (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                (this.height - 8 - this.thumbImage.getHeight())) + this.y + 4,
                this.thumbImage.getWidth(),
                this.thumbImage.getHeight());
        }

        maxThumbY = this.y + this.height - 4 - this.thumbImage.getHeight();
        minThumbY = this.y + 4;
      } else {
        // use a 10x10 rectangle to represent the thumb
        // 4 pixels padding from the edges

        if ((this.alignment & Graphics.RIGHT) != 0) {
          // right aligned
          Rect.set(thumbBounds,
            this.x + 4,
              (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                (this.height - 8 - 10)) + this.y + 4,
                10, 10);
        } else {
          // left aligned
          Rect.set(thumbBounds,
            this.x + this.width - 4 - 10,
              (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                (this.height - 8 - 10)) + this.y + 4,
                10, 10);
        }

        maxThumbY = this.y + this.height - 4 - 10;
        minThumbY = this.y + 4;
      }

      // The thumb moves only once the pointer leaves its bounds. dragOffset keeps the grab point
      // under the pointer.
      if (pointerY > thumbBounds.y + thumbBounds.height) {
        // pointer below the thumb, move the thumb down to it
        if (this.thumbImage != null) {
          this.scrollIndex = (int) ((float) (Math.min(pointerY -
                  this.thumbImage.getHeight() + this.dragOffset,
                    maxThumbY) - this.y - 4) /
                    (float) (this.height - 8 - this.thumbImage.getHeight()) *
                    (float) (this.lines.size() - visibleLines));
        } else {
          // 4 pixels padding at top and bottom
          this.scrollIndex = (int) ((float) (Math.min(pointerY - 10
                  + this.dragOffset, maxThumbY) - this.y - 4) /
                  (float) (this.height - 8 - 10)
                    * (float) (this.lines.size() - visibleLines));
        }
      } else if (pointerY < thumbBounds.y) {
        // pointer above the thumb, move the thumb up to it
        if (this.thumbImage != null) {
          this.scrollIndex = (int) ((float) (Math.max(pointerY -
                  this.dragOffset, minThumbY) - this.y - 4) /
                    (float) (this.height - 8 - this.thumbImage.getHeight()) *
                    (float) (this.lines.size() - visibleLines));
        } else {
          // 4 pixels padding at top and bottom
          this.scrollIndex = (int) ((float) (Math.max(pointerY -
                  this.dragOffset, minThumbY) - this.y - 4) /
                    (float) (this.height - 8 - 10) *
                      (float) (this.lines.size() - visibleLines));
        }
      }
    }
  }

  /**
   *  scroll the text when the scroll-bar is pressed
   * @param pointerX the pointer's x coordinate
   * @param pointerY the pointer's y coordinate
   */
  public final synchronized void onPointerPressed(int pointerX, int pointerY) {
    // Presses outside the box, or while no scroll bar is shown (same test as paint), are ignored.
    if (Bounds.contains(pointerX, pointerY, this.x, this.y, this.width, this.height)) {
      if (this.scrollIndex > 0 || this.visibleLines < this.lines.size()) {
        // adjust the number based on scroll offset
        final int visibleLines = Math.min(this.visibleLines, this.lines.size() - this.scrollIndex);
        Rect thumbBounds = new Rect();

        if (this.thumbImage != null) {
          if ((this.alignment & Graphics.RIGHT) != 0) {
            Rect.set(thumbBounds,
              this.x + 4,
                (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                  (this.height - 8 - this.thumbImage.getHeight())) + this.y + 4,
                  this.thumbImage.getWidth(),
                  this.thumbImage.getHeight());
          } else {
            Rect.set(thumbBounds,
              this.x + this.width - this.thumbImage.getWidth() - 4,
                (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                  (this.height - 8 - this.thumbImage.getHeight())) + this.y + 4,
                  this.thumbImage.getWidth(),
                  this.thumbImage.getHeight());
          }
        } else {
          // use a 10x10 rectangle to represent the thumb
          // 4 pixels padding from the edges

          if ((this.alignment & Graphics.RIGHT) != 0) {
            // right aligned
            Rect.set(thumbBounds,
              this.x + 4,
                (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                  (this.height - 8 - 10)) + this.y + 4,
                  10, 10);
          } else {
            // left aligned
            Rect.set(thumbBounds,
              this.x + this.width - 4 - 10,
                (int) ((float) this.scrollIndex / (float) (this.lines.size() - visibleLines) *
                  (this.height - 8 - 10)) + this.y + 4,
                  10, 10);
          }
        }

        // pressed in the scroll bar column
        if (pointerX >= thumbBounds.x && pointerX <= thumbBounds.x + thumbBounds.width) {
          // A press in the bar column below or above the thumb scrolls one line through the
          // clamped key handler.
          if (pointerY > thumbBounds.y + thumbBounds.height) {
            onKeyReleased(0, Canvas.DOWN);
          } else if (pointerY < thumbBounds.y) {
            onKeyReleased(0, Canvas.UP);
          } else {
            // pressed on the thumb, start dragging it
            this.draggingText = false;
            this.draggingThumb = true;
            this.dragOffset = pointerY - thumbBounds.y;
          }
        } else {
          // pressed beside the scroll bar, drag the text
          this.draggingText = true;
          this.draggingThumb = false;
          // Starting point for the first text-drag delta.
          this.lastPointerY = pointerY;
        }
      }
    }
  }

  /**
   *  reset the dragging flags when the pointer is released
   * @param pointerX the pointer x coordinate value
   * @param pointerY the pointer y coordinate value
   */
  public final synchronized void onPointerReleased(int pointerX, int pointerY) {
    // A release ends both drag modes.
    this.draggingThumb = false;
    this.draggingText = false;
  }

  public final int getHeight() {
    return this.height;
  }

  public final int getWidth() {
    return this.width;
  }

  public final int getX() {
    return this.x;
  }

  public final int getY() {
    return this.y;
  }

  /**
   * Does not rewrap. lines and visibleLines follow the size in effect at the last setText.
   */
  public final void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public final void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public final void setAlignment(int alignment) {
    this.alignment = alignment;
  }

  /**
   *  resets the text side to 0, left to right
   * @param side the text direction to reset with
   */
  public final void resetSide(int side) {
    this.side = 0;
  }

  public final void setBackgroundVisible(boolean showBackground) {
    this.showBackground = showBackground;
  }

  public final void setBorderVisible(boolean showBorder) {
    this.showBorder = showBorder;
  }

  /**
   *  sets the font used for drawing the text
   * @param font the bitmap font used to replace the old one
   */
  public final void setFont(BitmapFont font) {
    // Lines already wrapped keep the old font's widths until the next setText.
    this.font = font;
  }
}
