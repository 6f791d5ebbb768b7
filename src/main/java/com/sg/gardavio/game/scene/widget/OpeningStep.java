/*
 * Starts the guided wheel step: onAction removes the given group, places a pop button from atlas
 * region 05 over the spin button, adds a half-opaque dimmer to the reward board and has the board
 * point at the button.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.intro.UiHelper;

final class OpeningStep
        implements ActionListener {

    final LuckyWheelPanel owner;
	final Group group;

	OpeningStep(LuckyWheelPanel panel, Group group) {
        this.owner = panel;
		this.group = group;
	}

	@Override
	public final void onAction() {
		group.remove();
		PopButton image = new PopButton(
                this.owner.wheelAtlas.findRegion("05"));
		// The vertical centre follows the panel: its y plus the spin button's centre y.
		image.setPosition(GameApplication.getHalfDesignWidth(), this.owner.getY()
                + this.owner.spinButtonCenterY, Align.center);
		// The dimmer is kept in overlay so the later callbacks can clear or remove it.
		this.owner.overlay = UiHelper.createDimmer(0.5f);
        this.owner.rewardBoard.addActor(this.owner.overlay);
        this.owner.rewardBoard.pointAt(image,
                new OpeningStepCallback(this));
	}
}
