package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.particle.Effect;

final class ShowPanelListener2 implements ActorCallback {
	final StageSelectScreen owner;
	final Effect panel;

	ShowPanelListener2(StageSelectScreen owner, Effect panel) {
		this.owner = owner;
		this.panel = panel;
	}

	/**
	 * Makes the panel effect visible each time it is called and always returns true.
	 */
	@Override
	public boolean act(float dt, Actor actor) {
		this.panel.setVisible(true);
		return true;
	}
}
