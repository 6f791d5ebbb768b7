/*
 * Button action that selects one entry on the achievement screen; the guard means tapping the
 * entry that is already selected does not call showSelectedGroup again.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class LevelSetListener implements ActionListener {
    final AchievementScreen owner;
    final int level;

    LevelSetListener(AchievementScreen owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public final void onAction() {
        if (level != owner.selectedIndex) {
            owner.selectedIndex = level;
            owner.showSelectedGroup();
        }
    }
}
