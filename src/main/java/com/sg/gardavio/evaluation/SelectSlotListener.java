/*
 * Click handler for a skill slot that stores the slot's display index in the screen's
 * selectedIndex, where the detail panel and the upgrade buttons read it.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.ActionListener;

final class SelectSlotListener implements ActionListener {
    final UpgradeScreen screen;
    final int slot;

    SelectSlotListener(UpgradeScreen upgradeScreen, int itemIndex) {
        screen = upgradeScreen;
        slot = itemIndex;
    }

    @Override
    public void onAction() {
        screen.selectedIndex = slot;
    }
}
