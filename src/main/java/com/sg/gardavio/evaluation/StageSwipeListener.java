/*
 * Gesture listener for the role screen. A fling moves GameState's role index by one step, and each
 * touch release calls selectRole on the owner's roleGroup with whatever index GameState holds at
 * that moment.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.sg.gardavio.data.GameState;

/** 手势处理器 */
final class StageSwipeListener extends ActorGestureListener {
    final RoleSelectScreen owner;
    StageSwipeListener(RoleSelectScreen owner){this.owner=owner;}

    /**
     * A leftward fling (negative velocityX) advances the role, and any other fling, including
     * zero velocity, goes back. The index stays within 0 to roleIconRegions.length - 1.
     */
    @Override public final void fling(InputEvent inputEvent, float velocityX, float velocityY, int i) {
        super.fling(inputEvent, velocityX, velocityY, i);
        if(velocityX < 0)
        {
            // With five icon regions, for example, the index stops at 4 going forward; going back
            // it stops at 0.
            if(GameState.getRoleIndex() < owner.roleIconRegions.length-1)
            {
                GameState.setRole(GameState.getRoleIndex()+1);
            }

        }
        else
        {
            if(GameState.getRoleIndex() > 0)
            {
                GameState.setRole(GameState.getRoleIndex()-1) ;
            }
        }
    }

    @Override public final void pan(InputEvent inputEvent, float x, float y, float deltaX, float deltaY) {
        super.pan(inputEvent, x, y, deltaX, deltaY);
    }

    @Override public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // This runs on every release, taps included, so a plain tap also reapplies the current
        // role.
        owner.selectRole(GameState.getRoleIndex(), owner.roleGroup);
        super.touchUp(event, x, y, pointer, button);

    }

}
