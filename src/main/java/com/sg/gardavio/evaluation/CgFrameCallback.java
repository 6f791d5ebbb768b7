/*
 * Plays the sound for an event value fired by the current CG frame; CgScene.build gives every
 * frame its own instance, so the frame is told apart by reading cgScene.index when the event
 * arrives.
 */
package com.sg.gardavio.evaluation;

import com.game.actor.EventValueListener;
import com.sg.gardavio.audio.SoundManager;

/**
 * Play CG event sounds for the current frame index.
 */
final class CgFrameCallback implements EventValueListener {

	final CgScene cgScene;

	CgFrameCallback(CgScene scene) {
		this.cgScene = scene;
	}

	@Override
	public final void onEventValue(final int value) {
		// Stopping first lets each event cut off the previous event's sound.
		SoundManager.stopAllSounds();

		// index is zero-based, so frames 0 to 3 map to cases 1 to 4; for example, index 1 with
		// value 1 plays laugh.ogg, and any other value plays dududu.ogg.
		switch (cgScene.index + 1) {
			case 1:
				if (value == 1) {
					SoundManager.playSound("kakaka.ogg");
				}
				break;
			case 2:
				if (value == 1) {
					SoundManager.playSound("laugh.ogg");
				} else {
					SoundManager.playSound("dududu.ogg");
				}
				break;
			case 3:
				if (value == 1) {
					SoundManager.playSound("aaa.ogg");
				} else {
					SoundManager.playSound("helicopter.ogg");
				}
				break;
			case 4:
				switch (value) {
					case 1:
						SoundManager.playSound("flash.ogg");
						break;
					case 2:
						SoundManager.playSound("star.ogg");
						break;
					default:
						SoundManager.playSound("shua.ogg");
						break;
				}
				break;
			default:
				break;
		}
	}
}
