/*
 * Each frame, restyles one upgrade slot in the UpgradeScreen row. The selected slot gets its base
 * frame at full scale with the overlay shown; the others get their upgrade frame at 0.8 scale with
 * the overlay hidden. The point and number images follow the slot's level, found through
 * slotOrder.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.particle.Effect;

final class StarIconUpdater implements FrameListener {

    final UpgradeScreen screen;
    final int index;
    final PopButton iconImage;
    final Effect overlay;
    final PopButton pointImage;
    final PopButton numberImage;

	StarIconUpdater(UpgradeScreen screen, int index, PopButton iconImage, Effect overlay, PopButton pointImage,
			PopButton numberImage) {
		this.screen = screen;
		this.index = index;
		this.iconImage = iconImage;
		this.overlay = overlay;
		this.pointImage = pointImage;
		this.numberImage = numberImage;
	}

    @Override
    public final void onFrame(float delta) {
        if (screen.selectedIndex == index) {
            iconImage.setDrawable(new TextureRegionDrawable(screen.atlas.findRegion(screen.baseFrames[index])));
            iconImage.setScale(1f);
            overlay.setVisible(true);
        } else {
            iconImage.setDrawable(new TextureRegionDrawable(screen.atlas.findRegion(screen.upgradeFrames[index])));
            iconImage.setScale(0.8f);
            overlay.setVisible(false);
        }
        int slot = screen.slotOrder[index];
        int level = UpgradeLevels.levels[slot].getLevel();
        // The point region counts down as the level rises: level 3 loads point2.
        pointImage.setRegion(AssetLoader.loadAtlas("ui/tools.pack").findRegion("point" + (5 - level)));
        // At level 5 or above, the point image is hidden.
        if (level >= 5) {
            pointImage.setVisible(false);
        }
        if (level <= 0) {
            numberImage.setVisible(false);
        } else {
            numberImage.setVisible(true);
        }
        // The number region combines slot and level: index 1 at level 2 gives 2 + 5 + 27 = 34.
        numberImage.setRegion(screen.atlas.findRegion("" + ((level + index * 5) + 27)));
    }
}
