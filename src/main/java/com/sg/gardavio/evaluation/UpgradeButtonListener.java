/*
 * Handles a click on the pulsing shop button of the upgrade screen. For a skill below level 5 it
 * registers an UpgradeEffectAction holding the current level as the shop callback and opens the
 * supply dialog. At level 5 it only shows a two-second tip.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TipBanner;

final class UpgradeButtonListener implements ActionListener {
    final UpgradeScreen screen;
    final PopButton levelFrame;
    final PopButton upgradeButton;

    UpgradeButtonListener(UpgradeScreen upgradeScreen, PopButton levelImg, PopButton upgradeBtn) {
        screen = upgradeScreen;
        levelFrame = levelImg;
        upgradeButton = upgradeBtn;
    }

    @Override
    public void onAction() {
        // selectedIndex is a display index; slotOrder turns it into the UpgradeLevels index.
        int itemIndex = screen.slotOrder[screen.selectedIndex];
        int itemLevel = UpgradeLevels.levels[itemIndex].getLevel();
        if (itemLevel >= 5) {
            TipBanner.showTipFor(GameText.upgrade_unuse.getText(), 2f);
        } else {
            ShopConfig.setCallback(new UpgradeEffectAction(this, itemLevel));
            // Dialog number is the display index plus 8, e.g. display slot 2 opens dialog 10; the
            // callback was registered just before, so it is already set when the dialog opens.
            SupplyDialog.open(screen.selectedIndex + 8); // 打开商店
        }
    }
}
