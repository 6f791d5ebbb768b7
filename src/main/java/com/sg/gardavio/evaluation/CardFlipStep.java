/*
 * Callback that runs between the two scale steps of a card flip and hides the card's back, because
 * visible is always false.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;

final class CardFlipStep implements ActorCallback {

	final EvaluationCard card;
	final boolean visible = false;

	CardFlipStep(EvaluationCard owner) {
		this.card = owner;
	}

	@Override
	public boolean act(float dt, Actor actor) {
		this.card.back.setVisible(this.visible);
		return true;
	}
}
