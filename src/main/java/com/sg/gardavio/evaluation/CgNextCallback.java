package com.sg.gardavio.evaluation;

import com.game.actor.FinishListener;

/**
 * Advance the CG sequence once the current animation completes.
 */
final class CgNextCallback implements FinishListener {

	/**
	 * Set by CgScene.next on every frame after the first, and advances when that frame's animation
	 * ends.
	 */
	final CgScene cgScene;

	CgNextCallback(CgScene scene) {
		this.cgScene = scene;
	}

	@Override
	public final void onFinish() {
		cgScene.next();
	}
}
