/*
 * Splash step that LogoScreen.play runs when showSplash is set: it centers the background image in
 * the design area, adds it to the logo group, and finishes at once.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActorCallback;

final class LogoBackgroundAction implements ActorCallback {

	final LogoScreen owner;

	LogoBackgroundAction(LogoScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float dt, Actor target) {
		owner.background.setPosition(GameApplication.getHalfDesignWidth(), GameApplication.getHalfDesignHeight(), Align.center);
		owner.addActor(owner.background);
		return true;
	}
}
