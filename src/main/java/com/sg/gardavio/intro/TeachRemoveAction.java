/*
 * The last step of TeachGroup.close. It removes the group, marks the achievement with the group's
 * stageId as set, clears the dimming and returns true so it runs once.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.battle.hud.SceneLayers;

final class TeachRemoveAction implements ActorCallback {

	final TeachGroup owner;

	TeachRemoveAction(TeachGroup owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta, Actor actor) {
		owner.remove();
		GameState.setAchievement(owner.stageId, true);
		SceneLayers.setDimmed(false);
		return true;
	}
}
