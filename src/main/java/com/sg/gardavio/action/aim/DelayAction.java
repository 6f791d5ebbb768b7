/*
 * Pooled wait of a fixed number of seconds; a thin factory over libGDX's DelayAction, which has
 * the same name.
 */
package com.sg.gardavio.action.aim;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Waits the given seconds.
 */
public class DelayAction extends com.badlogic.gdx.scenes.scene2d.actions.DelayAction {

	public static DelayAction create(float seconds) {
		DelayAction action = Actions.action(DelayAction.class);
		action.setDuration(seconds);
		return action;
	}
}
