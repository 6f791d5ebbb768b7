/*
 * Plays a music track once. Because duration is fixed at 0, the first call only adds delta and
 * returns false. A later call, with elapsed above 0, plays the track and returns true.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.SoundManager;

final class SoundCue implements ActorCallback {

	final float duration;

	final String musicName;

	float elapsed;

	SoundCue(String musicName) {
		this.duration = 0;
		this.musicName = musicName;
	}

	@Override
	public boolean act(float delta, Actor actor) {
		if (elapsed > duration) {
			SoundManager.playMusicOnce(musicName);
			return true;
		} else {
			elapsed += delta;
			return false;
		}
	}
}
