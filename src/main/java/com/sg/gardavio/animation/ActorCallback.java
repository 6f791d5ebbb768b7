/*
 * Callback contract that receives a scene2d Actor to work on.
 */
package com.sg.gardavio.animation;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ActorCallback {
	public void visit(Actor actor);
}
