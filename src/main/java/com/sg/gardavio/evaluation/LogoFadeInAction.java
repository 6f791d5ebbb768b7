/*
 * Step of LogoScreen.play that creates the two logo effects inside the logo group, the left one at
 * x 250 and mid-height and the right one at x 240 near the top, then turns the fill black.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActorCallback;

final class LogoFadeInAction implements ActorCallback {

	final LogoScreen owner;

	LogoFadeInAction(LogoScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float ds, Actor target) {
		LogoScreen.logoLeft.create(owner, 250, GameApplication.getHalfDesignHeight());
		LogoScreen.logoRight.create(owner, 240, GameApplication.getDesignHeight() - 30);
		owner.fill.setColor(Color.BLACK);
		return true;
	}
}
