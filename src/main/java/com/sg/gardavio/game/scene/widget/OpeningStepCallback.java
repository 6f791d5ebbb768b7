/*
 * Follows the pointer that OpeningStep sets up: onBegin blocks touch on the wheel panel, and
 * onFinish starts the guided spin, takes 10 health and makes the dimmer fully transparent.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.intro.TeachCallback;

final class OpeningStepCallback
        implements TeachCallback {

    final OpeningStep owner;

	OpeningStepCallback(OpeningStep step) {
        this.owner = step;
	}

    @Override
	public final void onFinish() {
		LuckyWheelPanel.startGuidedSpin(this.owner.owner);
        // Health becomes the current health minus 10, e.g. 100 gives 90.
        com.sg.gardavio.data.GameState.setHealth(
                com.sg.gardavio.data.GameState.getHealth() - 10);
        // The dimmer stays on the board, only transparent, and touch is not turned back on here.
        this.owner.owner.overlay.setColor(0f, 0f, 0f, 0f);
	}

    @Override
	public final void onBegin() {
        this.owner.owner.setTouchable(Touchable.disabled);
	}
}
