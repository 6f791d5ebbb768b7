/*
 * Per-frame listener that tints every event button whose index is above zero gray, marking it
 * unavailable, while the first button keeps its color; the tint is reapplied on each frame.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

final class GrayOutListener implements FrameListener {

	final EventSelectScreen owner;

	final int index;

	final PopButton region;

	GrayOutListener(EventSelectScreen owner, int index, PopButton r) {
		this.owner = owner;
		this.index = index;
		this.region = r;
	}

	@Override
	public void onFrame(float delta) {
		if (index > 0) {
			region.setColor(Color.GRAY);
		}

	}

}
