/*
 * Draws a filled rectangle in the actor's colour by stretching a one-pixel white texture over its
 * bounds and tinting it through the batch colour.
 */
package com.sg.gardavio.core.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Fills its bounds with its colour (alpha included). Touches inside the bounds stop here.
 */
public class DimBackground extends Actor {
	/**
	 * Shared by every instance and created lazily on the first draw, when a GL context exists; the
	 * pixmap is needed only to fill it.
	 */
	private static Texture white;

	public void setRect(float x, float y, float width, float height) {
		setBounds(x, y, width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new Texture(pixmap);
			pixmap.dispose();
		}
		// The batch colour is saved and put back so that later draws are not tinted by this one.
		Color batchColor = batch.getColor();
		float r = batchColor.r, g = batchColor.g, b = batchColor.b, a = batchColor.a;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(white, getX(), getY(), getWidth(), getHeight());
		batch.setColor(r, g, b, a);
	}
}
