/*
 * Callback that the loading spinner runs once loading completes: it calls finishLoading on the
 * asset loader, enters the owner's next screen, and returns true to end the action.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.AssetLoader;

final class LoadingSceneEndAction implements ActorCallback {

	final LoadingScreen owner;

	LoadingSceneEndAction(LoadingScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float ds, Actor target) {
		AssetLoader.finishLoading();
		owner.enterScreen(owner.next);
		return true;
	}
}
