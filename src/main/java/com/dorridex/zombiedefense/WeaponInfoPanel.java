package com.dorridex.zombiedefense;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dorridex.engine.ResourceLoader;
import com.dorridex.graphics.BitmapFont;
import com.dorridex.graphics.GraphicsUtil;
import com.dorridex.graphics.Region;
import com.dorridex.ui.widget.BaseWidget;
import com.dorridex.ui.widget.LabelWidget;

/**
 * WeaponInfoPanel is a panel displaying detailed statistics and information about
 * a specific tower/weapon type. It shows an icon, title, description,
 * and numerical stats like range, damage, and interval.
 */
final class WeaponInfoPanel extends BaseWidget implements Region {
   /** The icon of the weapon. */
   private Image iconImage;

   /** Decorative separator line. */
   private Image separatorImage;

   /**
    * Side of the icon.
    * 0 places the icon on the left, any other value on the right.
    */
   private int anchorSide;

   /** The title label of the weapon. */
   private LabelWidget titleLabel;

   /** Label/Value pair for the first stat (e.g., Range). */
   private LabelWidget firstCaption, firstValue;

   /** Label/Value pair for the second stat (e.g., Damage). */
   private LabelWidget secondCaption, secondValue;

   /** Label/Value pair for the third stat (e.g., Interval). */
   private LabelWidget thirdCaption, thirdValue;

   /** Label/Value pair for the fourth stat (e.g., Instant/Not Instant). */
   private LabelWidget fourthCaption, fourthValue;

   /** Label/Value pair for the description (displayed as value). */
   private LabelWidget fifthCaption, description;

   /** Array of all labels for layout purposes. */
   private LabelWidget[] statLabels;

   /** Font used for text drawing. */
   private BitmapFont textFont;

   /**
    * Creates a new WeaponInfoPanel for the specified tower type.
    * 
    * @param screen  The parent screen (unused).
    * @param towerId The ID of the tower type to display.
    * @param unused  Unused parameter.
    */
   public WeaponInfoPanel(HelpScreen screen, int towerId, int unused) {
      // The icon starts on the right, so layoutLabels begins the text 10 px from the left edge
      // instead of after the icon.
      anchorSide = 1;
      textFont = BitmapFont.load("text");

      // Every stat label below calls a method on this object, so towerId must resolve to a type.
      TowerType tower = TowerType.getType(towerId);

      String iconFile = "";
      String titleText = "";
      String descText = "";

      // Only ids 0 to 3 set an icon, title and description; any other id leaves all three as empty
      // strings.
      switch (towerId) {
         case 0:
            iconFile = "ico_pistol.png";
            titleText = Strings.pistolTitle;
            descText = Strings.pistolDescription;
            break;
         case 1:
            iconFile = "ico_shotgun.png";
            titleText = Strings.shotgunTitle;
            descText = Strings.shotgunDescription;
            break;
         case 2:
            iconFile = "ico_flame.png";
            titleText = Strings.flameTitle;
            descText = Strings.flameDescription;
            break;
         case 3:
            iconFile = "ico_grenade.png";
            titleText = Strings.grenadeTitle;
            descText = Strings.grenadeDescription;
            break;
      }

      titleLabel = new LabelWidget(titleText);

      // A failed load is only printed and construction goes on; if the icon load throws, the
      // separator is not loaded either.
      try {
         iconImage = ResourceLoader.loadImage(iconFile);
         separatorImage = ResourceLoader.loadImage("line.png", true);
      }
      catch (IOException ex) {
         ex.printStackTrace();
      }

      // Initialize stats labels
      firstCaption = new LabelWidget(Strings.labelFirst + ": ");
      firstValue = new LabelWidget("" + tower.getRange() + "%");

      secondCaption = new LabelWidget(Strings.labelSecond + ": ");
      secondValue = new LabelWidget("" + tower.getDamage());

      thirdCaption = new LabelWidget(Strings.labelThird + ": ");
      // The interval is divided by 1000 and truncated to two decimals by the int cast, e.g. 1234
      // gives 123.4, then 123, shown as 1.23.
      thirdValue = new LabelWidget("" + ((int) (tower.getInterval() / 1000f * 100f)) / 100f);

      fourthCaption = new LabelWidget(Strings.labelFourth + ": ");
      fourthValue = new LabelWidget("" + (tower.isInstant() ? Strings.instantLabel : Strings.notInstantLabel));

      fifthCaption = new LabelWidget(Strings.labelFifth + ": ");
      description = new LabelWidget(descText);

      // Group all labels for iteration
      statLabels = new LabelWidget[] {
            titleLabel, firstCaption, firstValue, secondCaption, secondValue,
            thirdCaption, thirdValue, fourthCaption, fourthValue, fifthCaption, description
      };

      // Configure common label properties
      for (int i = 0; i < statLabels.length; i++) {
         statLabels[i].setFont(textFont);
         statLabels[i].setTextColor(-1);
         statLabels[i].setSecondColor(-6120035);
         statLabels[i].setMode(1);

         // Each label is sized to its text here, before any text is cleared, and the baking loop
         // below uses this size for its pixel buffer.
         statLabels[i].setSize(textFont.stringWidth(statLabels[i].getText()), textFont.getGlyphHeight());
      }

      // Special property for title
      titleLabel.setSecondColor(-2237015);
      titleLabel.setMode(1);

      // Special properties for value fields
      secondValue.setTextColor(-65536);
      secondValue.setMode(0);

      firstValue.setTextColor(-65536);
      firstValue.setMode(0);

      thirdValue.setTextColor(-65536);
      thirdValue.setMode(0);

      fourthValue.setTextColor(-65536);
      fourthValue.setMode(0);

      description.setTextColor(-65536);
      description.setMode(0);

      // Bake mode 1 labels into images
      for (int i = 0; i < statLabels.length; i++) {
         // A mode 1 label is drawn once into an ARGB pixel buffer; its text is then cleared and
         // the pixels become its icon, with alpha kept.
         if (statLabels[i].getMode() == 1) {
            // The buffer holds one int per pixel, row by row, which is the layout createRGBImage
            // expects.
            int[] buffer = new int[statLabels[i].getWidth() * statLabels[i].getHeight()];
            statLabels[i].getFont().blitString(buffer, statLabels[i].getWidth(), statLabels[i].getHeight(),
                  statLabels[i].getText(), 0, 0, statLabels[i].getTextColor(),
                  statLabels[i].getSecondColor(), statLabels[i].getSide());

            statLabels[i].setText("");
            statLabels[i].setIcon(Image.createRGBImage(buffer, statLabels[i].getWidth(),
                  statLabels[i].getHeight(), true));
         }
      }
   }

   /**
    * Paints the weapon info panel, including the icon and all stat labels.
    *
    * @param g Graphics object to draw on.
    */
   public final void paint(Graphics g) {
      int prevClipX = g.getClipX();
      int prevClipY = g.getClipY();
      int prevClipW = g.getClipWidth();
      int prevClipH = g.getClipHeight();

      // clipRect intersects with the caller's clip, so the panel never draws outside either area;
      // the saved clip is restored at the end.
      g.clipRect(x, y, width, height);

      // Draw separator line
      GraphicsUtil.tileHorizontally(g, separatorImage, x, width - 1, y);

      // Draw icon
      int iconX;
      if (anchorSide == 0) {
         iconX = x + 1;
      }
      else {
         iconX = x + width - iconImage.getWidth() - 1;
      }

      // The y value centres the icon vertically, e.g. height 80 and icon
      // 32 gives y + 24.
      g.drawImage(iconImage, iconX, y + height / 2 - iconImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

      // Draw labels
      for (int i = 0; i < statLabels.length; i++) {
         statLabels[i].paint(g);
      }

      g.setClip(prevClipX, prevClipY, prevClipW, prevClipH);
   }

   /**
    * Lays out the components of the panel (labels and icon position).
    * Should be called whenever size or position changes.
    */
   private void layoutLabels() {      
      // With the icon on the right the columns start 10 px in; with it on the left they start 10
      // px past the icon.
      int xStart = x + 10;
      if (anchorSide == 0) {
         xStart = x + iconImage.getWidth() + 10;
      }

      // Center title
      titleLabel.setPosition(x + (width - titleLabel.getWidth()) / 2, y);

      // Layout stats in two columns
      LabelWidget[] col1 = new LabelWidget[] {firstCaption, secondCaption, thirdCaption, fourthCaption, fifthCaption};
      LabelWidget[] col2 = new LabelWidget[] {firstValue, secondValue, thirdValue, fourthValue, description};

      int maxWidth = 0;
      // The first row begins 2 px below the title, and each later row 1 px below the previous
      // caption.
      int startY = y + titleLabel.getHeight() + 2;

      for (int i = 0; i < col1.length; i++) {
         col1[i].setPosition(xStart, startY);
         // Each value starts right after its own caption, so values are not aligned to a common
         // column.
         col2[i].setPosition(xStart + col1[i].getWidth(), startY);
         startY += col1[i].getHeight() + 1;

         maxWidth = Math.max(maxWidth, col1[i].getWidth() + col2[i].getWidth());
      }
   }

   /**
    * Sets the position of this widget and re-layouts components.
    * 
    * @param newX The new x-coordinate.
    * @param newY The new y-coordinate.
    */
   public final void setPosition(int newX, int newY) {
      // The super call must come first, because layoutLabels reads the new x and y.
      super.setPosition(newX, newY);
      layoutLabels();
   }

   /**
    * Sets the size of this widget and re-layouts components.
    * 
    * @param width  The new width.
    * @param height The new height.
    */
   public final void setSize(int width, int height) {
      // The super call must come first, because layoutLabels reads the new width.
      super.setSize(width, height);
      layoutLabels();
   }

   /**
    * Calculates the preferred height of the panel based on content.
    * 
    * @return The preferred height in pixels.
    */
   public final int getPreferredHeight() {
      // With 11 labels this is 11 / 2 + 1 = 6 rows; for a glyph height of 12 that gives 6 * 13 =
      // 78 px.
      return (statLabels.length / 2 + 1) * (textFont.getGlyphHeight() + 1);
   }

}
