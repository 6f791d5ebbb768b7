/*
 * Refreshes the upgrade screen's detail panel every frame for the currently selected slot. It maps
 * selectedIndex through slotOrder to a skill level. From that level it sets the panel image, the
 * cost text or MAX, the grey or white tint of the shop button pair, the can-upgrade pointer, and
 * the name label with its value icon. Because it runs every frame, a change to selectedIndex or to
 * a skill level shows on the next frame.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

final class UpgradeRefreshListener implements FrameListener {
    final UpgradeScreen screen;
    final PopButton levelFrame;
    final PopButton pulseFrame;
    final PopButton upgradeButton;
    final Label costLabel;
    final PopButton pointMarker;
    final PopButton levelLabel;
    final PopButton iconImage;

    UpgradeRefreshListener(UpgradeScreen upgradeScreen, PopButton levelImg, PopButton particle, PopButton upgradeBtn, Label cost, PopButton upgPointer, PopButton nameLabel, PopButton iconImg) {
        screen = upgradeScreen;
        levelFrame = levelImg;
        pulseFrame = particle;
        upgradeButton = upgradeBtn;
        costLabel = cost;
        pointMarker = upgPointer;
        levelLabel = nameLabel;
        iconImage = iconImg;
    }

    @Override
    public void onFrame(float delta) {
        levelFrame.setRegion(screen.atlas.findRegion(screen.levelFrames[screen.selectedIndex]));
        int dataIndex = screen.slotOrder[screen.selectedIndex];
        int level = UpgradeLevels.levels[dataIndex].getLevel();
        // At level 5 or above the buttons turn grey and the pointer hides; the buttons stay
        // clickable, and UpgradeButtonListener answers that case with a tip.
        if (level >= 5) {
            pulseFrame.setColor(Color.GRAY);
            upgradeButton.setColor(Color.GRAY);
            costLabel.setText("MAX");
            pointMarker.setVisible(false);
        } else {
            // The cost is the skill's getValue at the current level, turned into text.
            costLabel.setText(UpgradeLevels.levels[screen.slotOrder[screen.selectedIndex]].getValue(level) + "");
            pulseFrame.setColor(Color.WHITE);
            upgradeButton.setColor(Color.WHITE);
            pointMarker.setVisible(true);
        }

        // level % 2 picks one of two label columns, e.g. level 3 uses column 1; rows whose two
        // entries match keep the same label.
        levelLabel.setRegion(screen.atlas.findRegion(screen.labelFrames[screen.selectedIndex][level % 2]));
        // Indexed by level directly, so the level must stay within 0 to 5 for these six-entry
        // rows.
        iconImage.setRegion(screen.atlas.findRegion(screen.iconRegions[screen.selectedIndex][level]));
        iconImage.setPosition(levelLabel.getX() + screen.iconOffsets[screen.selectedIndex][level % 2], levelLabel.getY() - 3);

        // Only display slots 0, 1 and 5 show the value icon.
        if (screen.selectedIndex == 0 || screen.selectedIndex == 1 || screen.selectedIndex == 5) {
            iconImage.setVisible(true);
        } else {
            iconImage.setVisible(false);
        }
    }
}
