/*
 * Updates one achievement entry each frame. It shows region regionNumber + 5 while its index
 * equals the screen's selectedIndex and region regionNumber otherwise. The target is visible only
 * while Achievement.isTypeDone(index) holds, so selection and completion changes appear on the
 * next frame.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

final class IndexedRegionUpdater
implements FrameListener {
    final PopButton image;
    final int index;
    final Actor target;
    final AchievementScreen owner;
    final int regionNumber;

    IndexedRegionUpdater(AchievementScreen achievementScreen, int index, PopButton popButton, int regionNumber, Actor actor) {
        this.owner = achievementScreen;
        this.index = index;
        this.image = popButton;
        this.regionNumber = regionNumber;
        this.target = actor;
    }

    @Override
    public final void onFrame(float f) {
        if (this.index == this.owner.selectedIndex) {
            // For example, regionNumber 3 gives region "8" when selected and "3" otherwise.
            this.image.setRegion(this.owner.atlas.findRegion("" + (this.regionNumber + 5)));
        } else {
            this.image.setRegion(this.owner.atlas.findRegion("" + this.regionNumber));
        }
        if (Achievement.isTypeDone(this.index)) {
            this.target.setVisible(true);
        } else {
            this.target.setVisible(false);
        }
    }
}
