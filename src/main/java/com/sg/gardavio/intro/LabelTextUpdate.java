package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.data.Achievement;

final class LabelTextUpdate implements ActorCallback {

	final Label label;

	final int index;

	LabelTextUpdate(Label label, int index) {
		this.label = label;
		this.index = index;
	}

	@Override
	public boolean act(float delta, Actor actor) {
		label.setText(Achievement.getAchievement(index).getTitle());
		return true;
	}
}
