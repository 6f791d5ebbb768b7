package com.sg.gardavio.evaluation;

import com.game.actor.FinishListener;

/**
 * Advance to the next CG frame when the current animation finishes.
 */
final class CgAdvanceCallback implements FinishListener {

	/**
	 * Used only for the first frame. CgScene.next gives later frames CgNextCallback, which does
	 * the same.
	 */
	final CgScene cgScene;

	CgAdvanceCallback(CgScene scene) {
		this.cgScene = scene;
	}

	@Override
	public final void onFinish() {
		cgScene.next();
	}
}
