/*
 * Pauses the owner stored by CgScene.start and switches to the CG music track; CgScene.start wraps
 * it with ActionFactory and attaches it to the first frame.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.SoundManager;

/**
 * Pause the owner and start the CG background music.
 */
final class CgFadeCallback implements ActorCallback {

	final CgScene cgScene;

	CgFadeCallback(CgScene scene) {
		this.cgScene = scene;
	}

	@Override
	public final boolean act(final float delta, final Actor actor) {
		cgScene.owner.pause();
		SoundManager.selectMusic("cgbg.ogg");
		SoundManager.resumeMusic();
		return true;
	}
}
