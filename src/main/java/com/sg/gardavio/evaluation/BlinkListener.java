/*
 * Per-frame listener for one loading dot, shown once its timer passes index times 0.5 seconds and
 * hidden before that.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PopButton;

final class BlinkListener implements FrameListener {

	final LoadingScreen owner;

	final int index;

	float time;

	final PopButton image;

	BlinkListener(LoadingScreen owner, int index, PopButton image) {
		this.owner = owner;
		this.index = index;
		this.image = image;
	}

	@Override
	public void onFrame(float delta) {
		time += delta;
		if (time > index * 0.5f) {
			image.setVisible(true);
		} else {
			image.setVisible(false);
		}
		// Resetting to -1 restarts the cycle, so dot 2 hides and reappears 2 seconds later, when
		// time passes 1.0.
		if (time > 3)
			time = -1;

	}

}
