/*
 * Action callback that flips every card on the evaluation screen except indices 0 and 5, then
 * returns true.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;

final class AutoFlipAction implements ActorCallback {

	final EvaluationScreen2 screen;

	AutoFlipAction(EvaluationScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public boolean act(float dt, Actor actor) {
		for (int index = 0; index < this.screen.slots.length; ++index) {
			// Card 0 is flipped by the pick itself, and card 5 is the VIP card, which is revealed
			// only through its own tap.
			if (index != 0 && index != 5) {
				this.screen.cards[index].flip();
			}
		}

		return true;
	}
}
