/*
 * Each frame, shows region 72 on one star icon when the icon's index is below the upgrade level of
 * the currently selected slot, and region 71 otherwise; with level 3, stars 0 to 2 show 72 and the
 * rest show 71.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

final class StarHintUpdater implements FrameListener {

    final UpgradeScreen screen;
    final int index;
    final PopButton icon;

    StarHintUpdater(UpgradeScreen screen, int index, PopButton icon) {
        this.screen = screen;
        this.index = index;
        this.icon = icon;
    }

    @Override
    public final void onFrame(float delta) {
        String regionName;
        int index = this.index;
        int order = screen.slotOrder[screen.selectedIndex];
        if (index < UpgradeLevels.levels[order].getLevel()) {
            regionName = "72";
        } else {
            regionName = "71";
        }
        icon.setRegion(screen.atlas.findRegion(regionName));
    }
}
