/*
 * Gesture listener that scrolls a group vertically on the achievement screen. Pans move the group
 * by the drag delta, and on release it slides back inside its bounds over 0.1 s.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class ScrollDragListener extends ActorGestureListener {

   final AchievementScreen screen;
   final Group scrollGroup;

   ScrollDragListener(AchievementScreen screen, Group scrollGroup) {
      this.screen = screen;
      this.scrollGroup = scrollGroup;
   }

   @Override
   public void fling(InputEvent event, float velocityX, float velocityY, int button) {
      super.fling(event, velocityX, velocityY, button);
   }

   @Override
   public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
      super.pan(event, x, y, deltaX, deltaY);
      this.scrollGroup.setY(this.scrollGroup.getY() + deltaY);
   }

   @Override
   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      super.touchUp(event, x, y, pointer, button);
      // A position above zero moves back to zero; moveTo also resets x to 0.
      if(this.scrollGroup.getY() > 0.0F) {
         this.scrollGroup.addAction(Actions.moveTo(0.0F, 0.0F, 0.1F));
      }

      // The lower limit is 350 minus the group height. For example, height 1000 gives -650, so a
      // release at -700 moves the group back to -650.
      if(this.scrollGroup.getY() < -this.scrollGroup.getHeight() + 350.0F) {
         this.scrollGroup.addAction(Actions.moveTo(0.0F, -this.scrollGroup.getHeight() + 350.0F, 0.1F));
      }

   }
}
