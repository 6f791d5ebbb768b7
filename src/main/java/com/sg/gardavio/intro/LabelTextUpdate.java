/*
 * When its action runs, it sets the label to the title of the achievement with the stored id and
 * returns true so it runs once.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.data.Achievement;

final class LabelTextUpdate implements ActorCallback {

	final Label label;

	final int achievementId;

	LabelTextUpdate(Label label, int achievementId) {
		this.label = label;
		this.achievementId = achievementId;
	}

	@Override
	public boolean act(float delta, Actor actor) {
		label.setText(Achievement.getAchievement(achievementId).getTitle());
		return true;
	}
}
