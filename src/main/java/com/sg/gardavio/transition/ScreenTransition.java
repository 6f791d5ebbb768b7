/*
 * Base for transitions that draw outgoing and incoming screen textures at a progress value.
 */
package com.sg.gardavio.transition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class ScreenTransition {
	public float duration;

	public abstract void render(SpriteBatch batch, Texture prev, Texture next, float alpha);

}
