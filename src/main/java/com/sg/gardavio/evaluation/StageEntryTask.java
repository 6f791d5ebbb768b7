package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.ActionListener;

/** 任务执行器 */
final class StageEntryTask implements ActionListener {
    final RoleSelectScreen owner;
    StageEntryTask(RoleSelectScreen owner){this.owner=owner;}
    /**
     * When the selected role is locked, resets the hero and opens a supply dialog chosen
     * by role index. Otherwise it enters the main scene via loading when entry mode is 1, else
     * the stage-select screen.
     */
    @Override public final void onAction() {

        if(RoleSelectScreen.isRoleLocked(GameState.getRoleIndex()))
        {
            owner.resetHero();

            // Indexes other than 1 to 4 open no supply dialog.
            switch(GameState.getRoleIndex())
            {
                case 1:SupplyDialog.open(17);break;
                case 2:
                    SupplyDialog.open(17);

                    // Only role 2 registers a callback, and that callback selects role 0 when it
                    // stops.
                    ShopConfig.setCallback(new StageRewardCallback(this));
                    break;
                case 3:SupplyDialog.open(0);break;
                case 4:SupplyDialog.open(16);break;
            }

        }
        else
        {
            if(com.sg.gardavio.battle.hud.GameState.getGameMode() == 1)
            {
                owner.enterScreen(new LoadingScreen(new MainScene(),
                        new StageCloseCallback(this)));
            }
            else
            {
                owner.enterScreen(new StageSelectScreen());
            }
        }
    }

}
