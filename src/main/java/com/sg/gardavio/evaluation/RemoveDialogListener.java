/*
 * Actor callback for LogoScreen that unloads sp.jpg and removes the screen's background, returning
 * true on its first call.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.AssetLoader;

final class RemoveDialogListener implements ActorCallback {
	final LogoScreen logoScreen;
	
	RemoveDialogListener(LogoScreen logoScreen) {
		this.logoScreen = logoScreen;
	}

	@Override
	public final boolean act(float delta, Actor actor) {
		AssetLoader.unload("sp.jpg");
		logoScreen.background.remove();
		return true;
	}
}
