/*
 * Callback given to SupplyDialog.showStartDialog by RewardCloseListener; each update sets
 * achievement 26 to true.
 */
package com.sg.gardavio.intro;

import com.sg.gardavio.data.GameState;
import com.sg.gardavio.lifecycle.Tickable;

//解锁宝箱奖励回调
final class RewardUnlockCallback implements  Tickable {
    final RewardCloseListener owner;
    RewardUnlockCallback(RewardCloseListener g) { this.owner = g; }

    @Override
    public void update() {
        GameState.setAchievement(26, true);
    }
}
