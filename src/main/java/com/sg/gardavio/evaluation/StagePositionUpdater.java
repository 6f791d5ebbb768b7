package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

/** 位置更新器 */
final class StagePositionUpdater implements FrameListener {
    final RoleSelectScreen owner;
    final PopButton image;
    StagePositionUpdater(RoleSelectScreen owner,PopButton image){this.owner=owner;this.image=image;}
    /**
     * Runs every frame. roleTitleRegions is indexed directly by role index and must cover every
     * role.
     */
    @Override public final void onFrame(float v) {
        image.setRegion(owner.rolesAtlas.findRegion(owner.roleTitleRegions[GameState.getRoleIndex()]));

        // Past role 3 the role menu is hidden. Only role 4 shifts the image, by (-20, -70).
        if(GameState.getRoleIndex() > 3)
        {
                if(GameState.getRoleIndex() == 4)
                {
                    image.setPosition(-20,-70);
                }
                else
                {
                    image.setPosition(0,0);
                }

            owner.roleMenu.setVisible(false);
        }
        else
        {
            image.setPosition(0,0);
            owner.roleMenu.setVisible(true);
        }
    }
}
