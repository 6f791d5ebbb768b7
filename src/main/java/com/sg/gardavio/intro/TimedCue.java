/*
 * Waits, then plays a sound effect. Example: with duration 0.5 and frames of 0.2 seconds, three
 * calls raise elapsed to 0.6 and return false. The fourth call plays the sound and returns true.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.SoundManager;

/**
 * 延时播放音效
 */
final class TimedCue implements ActorCallback {

	final float duration;

	final String soundName;

	float elapsed;

	TimedCue(float duration, String soundName) {
		this.duration = duration;
		this.soundName = soundName;
	}

	@Override
	public boolean act(float delta, Actor actor) {
		if (elapsed > duration) {
			SoundManager.playSound(soundName);
			return true;
		} else {
			elapsed += delta;
			return false;
		}
	}
}
