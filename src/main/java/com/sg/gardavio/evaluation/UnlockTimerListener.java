/*
 * Timer action that onLogoEnd puts on the ui layer to restore touch and open the story-mode
 * teaching.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.Layer;

final class UnlockTimerListener implements ActorCallback {
	final MainMenuScreen menu;
	/**
	 * Summed only until it passes 1. At 0.25 per call it reaches 1.25 on the fifth call, and the
	 * sixth call unlocks and returns true.
	 */
	float elapsed;
	
	UnlockTimerListener(MainMenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public final boolean act(float delta, Actor actor) {
		boolean result = false;
		if (elapsed > 1f) {
			Layer.ui.getGroup().setTouchable(Touchable.enabled);
			menu.showStoryModeTeach();
			result = true;
		} else {
			elapsed += delta;
		}
		return result;
	}
}
