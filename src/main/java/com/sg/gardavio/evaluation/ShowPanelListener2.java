package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.particle.Effect;

final class ShowPanelListener2 implements ActorCallback {
	final StageSelectScreen owner;
	final Effect effect;

	ShowPanelListener2(StageSelectScreen owner, Effect effect) {
		this.owner = owner;
		this.effect = effect;
	}

	/**
	 * Makes the effect visible each time it is called and always returns true.
	 */
	@Override
	public boolean act(float dt, Actor actor) {
		this.effect.setVisible(true);
		return true;
	}
}
