/*
 * Per-frame step for an ActionFactory; returning true completes the action.
 */
package com.sg.gardavio.action.aim;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * One step run every frame by an ActionFactory on the actor it is attached to; true when done.
 */
public interface ActorCallback {
	boolean act(float delta, Actor actor);
}
