package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.SoundManager;

/**
 * 延时播放音效
 */
final class TimedCue implements ActorCallback {

	final float duration;

	final String message;

	float elapsed;

	TimedCue(float duration, String message) {
		this.duration = duration;
		this.message = message;
	}

	@Override
	public boolean act(float delta, Actor actor) {
		if (elapsed > duration) {
			SoundManager.playSound(message);
			return true;
		} else {
			elapsed += delta;
			return false;
		}
	}
}
