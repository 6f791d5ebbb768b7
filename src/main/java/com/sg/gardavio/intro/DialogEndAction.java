/*
 * Runs last when a dialog finishes: it clears the dimming, removes the dialog group and its
 * background, and returns true so it runs once.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.battle.hud.SceneLayers;

final class DialogEndAction implements ActorCallback {

	final DialogGroup dialog;

	DialogEndAction(DialogGroup d) {
		dialog = d;
	}

	@Override
	public boolean act(float delta, Actor actor) {
		SceneLayers.setDimmed(false);
		dialog.remove();
		dialog.background.remove();
		return true;
	}
}
