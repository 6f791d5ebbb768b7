package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.audio.SoundManager;

/**
 * Advance the CG sequence when the player clicks the CG button.
 */
final class CgClickListener extends ClickListener {

	final CgScene cgScene;

	CgClickListener(CgScene scene) {
		this.cgScene = scene;
	}

	@Override
	public final void clicked(final InputEvent event, final float x, final float y) {
		// Sounds stop before skipping so they do not carry into the next frame. A click on the
		// last frame ends the sequence.
		SoundManager.stopAllSounds();
		cgScene.next();
		super.clicked(event, x, y);
	}
}
