/*
 * Pooled two-step sequence built on libGDX SequenceAction; the second action starts only after the
 * first completes.
 */
package com.sg.gardavio.action.aim;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 * Runs one action, then the other.
 */
public class ChainAction extends SequenceAction {

	public static ChainAction create(Action first, Action second) {
		ChainAction action = Actions.action(ChainAction.class);
		action.addAction(first);
		action.addAction(second);
		return action;
	}
}
