package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

/** 标志更新器 */
final class StageMarkerUpdater implements FrameListener {
    final RoleSelectScreen owner;
    final PopButton image;
    StageMarkerUpdater(RoleSelectScreen owner,PopButton image){this.owner=owner;this.image=image;}
    /**
     * Runs every frame. The marker is hidden on role 5, and on role 4 once ShopConfig reports 16
     * purchased.
     */
    @Override public final void onFrame(float v) {
        if(GameState.getRoleIndex() ==4 && ShopConfig.isPurchased(16))
        {
            image.setVisible(false);
        }
        else if(GameState.getRoleIndex() == 5)
        {
            image.setVisible(false);
        }
        else
        {
            image.setVisible(true);

            // Locked roles show their own region. Unlocked ones show tools region "19".
            if (RoleSelectScreen.isRoleLocked(GameState.getRoleIndex()))
            {
                // extraRegions is indexed directly by role index, so it needs an entry for every
                // locked role shown here.
                image.setRegion(owner.rolesAtlas.findRegion( owner.extraRegions[GameState.getRoleIndex()]));
            }
            else
            {
                image.setRegion(owner.loadAtlas("tools").findRegion("19"));
            }
        }

    }

}
