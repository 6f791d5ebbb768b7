/*
 * Final step of LogoScreen.play: disposes both shared logo effects, removes the logo group from
 * its parent, and resumes the Pausable that the constructor paused.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;

final class LogoDisposeAction implements ActorCallback {

	final LogoScreen owner;

	LogoDisposeAction(LogoScreen theEnclosingObj) {
		owner = theEnclosingObj;
	}

	@Override
	public boolean act(float ds, Actor target) {
		LogoScreen.logoLeft.dispose();
		LogoScreen.logoRight.dispose();
		owner.remove();
		owner.onEnd.resume();

		return true;
	}
}
