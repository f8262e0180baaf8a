package com.dorridex.zombiedefense;

import javax.microedition.lcdui.Canvas;

import com.dorridex.engine.Task;

/**
 * This task handles keyboard navigation between the buttons of a ButtonGroup.
 * For the fire action (8) the selected button is pressed; for up (1) or
 * down (6) focus moves to the previous or next enabled button.
 */
final class FocusNavigationTask extends Task {

   /** The button group that this task is managing focus for. */
   private final ButtonGroup menu;

   /** The game action of the key that was pressed (Canvas.UP, Canvas.DOWN or Canvas.FIRE). */
   private final int gameAction;

   /**
    * Key code passed as the first argument when the fire action
    * is forwarded to the selected button.
    */
   private final int keyCode;

   /**
    * Creates a new FocusNavigationTask.
    * 
    * @param menu     The ButtonGroup to manage focus for.
    * @param duration Unused.
    * @param gameAction The game action that triggered this task.
    * @param keyCode    The key code of that key.
    */
   FocusNavigationTask(ButtonGroup menu, int duration, int gameAction, int keyCode) {
      // duration is ignored; Task always gets 0.
      super(0);
      this.menu = menu;
      this.gameAction = gameAction;
      this.keyCode = keyCode;
   }

   /**
    * Executes the focus navigation logic.
    * Finds the currently selected button and moves focus up or down to the next/previous
    * enabled button. If the action key is pressed, it triggers the selected button's press action.
    */
   public final void run() {
      // Find the currently selected button in the menu
      int selectedIndex = 0;
      // Linear search for the first selected button; if several are selected, the lowest index
      // wins.
      while (selectedIndex < ButtonGroup.getButtons(menu).length) {
         if (ButtonGroup.getButtons(menu)[selectedIndex].isSelected()) {
            break;
         }
         ++selectedIndex;
      }

      // If no button is selected, exit
      if (selectedIndex == ButtonGroup.getButtons(menu).length) {
         // Without a selected button nothing happens, not even for fire.
         return;
      }

      // Action key was pressed, trigger the selected button's press action
      if (this.gameAction == Canvas.FIRE) {
         // The stored key code goes first and the fire action second.
         ButtonGroup.getButtons(menu)[selectedIndex].onKeyPressed(this.keyCode, this.gameAction);
      }
      // Up key was pressed, move focus to previous enabled button
      else if (this.gameAction == Canvas.UP) {
         // Disabled buttons are skipped; if none above is enabled, the selection stays and does
         // not wrap.
         for (int i = selectedIndex - 1; i >= 0; --i) {
            if (ButtonGroup.getButtons(menu)[i].isEnabled()) {
               // Found previous enabled button, update selection
               ButtonGroup.getButtons(menu)[selectedIndex].setSelected(false);
               ButtonGroup.getButtons(menu)[i].setSelected(true);
               return;
            }
         }
      }
      // Down key was pressed, move focus to next enabled button
      else if (this.gameAction == Canvas.DOWN) {
         // Same as up, but downward; there is no wrap past the last button.
         for (int i = selectedIndex + 1; i < ButtonGroup.getButtons(menu).length; ++i) {
            if (ButtonGroup.getButtons(menu)[i].isEnabled()) {
               // Found next enabled button, update selection
               ButtonGroup.getButtons(menu)[selectedIndex].setSelected(false);
               ButtonGroup.getButtons(menu)[i].setSelected(true);
               return;
            }
         }
      }
   }
}
