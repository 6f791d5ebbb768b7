/*
 * Per-frame listener that ties one role button to GameState's current role. It reads region names
 * from the owning RoleSelectScreen's arrays and atlas, using this button's fixed index.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

/** 状态更新器 */
final class StageButtonStateUpdater implements FrameListener {
    final RoleSelectScreen owner;
    final int index;
    final PopButton button;
    StageButtonStateUpdater(RoleSelectScreen owner,int index,PopButton button){this.owner=owner;this.index=index;this.button=button;}
    /**
     * Runs every frame. The current role's button shows its icon region and ignores touch. The
     * others show their button region and accept touch.
     */
    @Override public final void onFrame(float v) {
        if(index != GameState.getRoleIndex())
        {
            // A new drawable is built on each frame, so roleButtonRegions and roleIconRegions both
            // need an entry at index.
            button.setDrawable(new TextureRegionDrawable(owner.rolesAtlas.findRegion(owner.roleButtonRegions[index])));
            button.setTouchable(Touchable.enabled);
        }
        else
        {
            button.setDrawable(new TextureRegionDrawable(owner.rolesAtlas.findRegion(owner.roleIconRegions[index])));
            button.setTouchable(Touchable.disabled);
        }
        // The tint is chosen apart from the drawable branch, so a locked role greys out whether or
        // not it is selected.
        if(RoleSelectScreen.isRoleLocked( index ))
        {
            button.setColor(Color.GRAY);
        }
        else
        {
            button.setColor(Color.WHITE);

        }
    }

}
