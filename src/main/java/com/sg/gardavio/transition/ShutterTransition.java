/*
 * Reveals the next screen in 240 vertical strips sliding down over the previous one, each starting
 * at a shuffled height so they arrive staggered. One shared instance is reconfigured by every
 * obtain call.
 */
package com.sg.gardavio.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;

public final class ShutterTransition extends ScreenTransition {
	private static final ShutterTransition INSTANCE = new ShutterTransition();
	private int mode;
	private Interpolation interpolation;
	private Array order = new Array() ;

	/**
	 * Resets duration, mode and interpolation and reshuffles strip order, so earlier holders see
	 * the new settings.
	 */
	public static ShutterTransition obtain(Interpolation interpolation) {
		INSTANCE.duration = 0.3f;
		INSTANCE.mode = 2;
		INSTANCE.interpolation = interpolation;
		INSTANCE.order.clear();
		for(int i =0;i<240;i++) {
			INSTANCE.order.add(i);
		}
		INSTANCE.order.shuffle();
		return INSTANCE;
	}

	@Override
	public final void render(SpriteBatch batch, Texture prev, Texture next, float time) {
		float w = prev.getWidth();
		float h = prev.getHeight();
		// Whole pixels per strip, e.g. 480 px over 240 strips gives 2 px.
		int barWidth = (int) (w / order.size);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(prev, 0, 0, 0, 0, w, h, 1f, 1f, 0f, 0, 0, prev.getWidth(), prev.getHeight(), false, true);
		float s, y = 0, p = time;
		if (interpolation != null) p = interpolation.apply(p);
			for (int i = 0; i < order.size; i++) {
				float x = i * barWidth;
				// Offset runs from h to just under 2h by shuffled rank; e.g. h=800, rank 120 gives
				// s=1200, and mode 2 at p=0.5 puts the strip at y=600.
				s = h * ((Integer)order.get(i)/(float)order.size+1f);
				switch (mode) {
				case 1: // Bars enter from negative y
					y = -s + s * p;
					break;
				case 2: // Bars enter from positive y
					y = s - s * p;
					break;
				case 3: // Alternate direction per bar
					y = (i % 2 == 0) ? -s + (s * p) : s - (s * p);
					break;
				default:
					break;
				}
				batch.draw(next, x, y, 0, 0, barWidth, h, 1f, 1f, 0f, i*barWidth, 0, barWidth, next.getHeight(), false, true);
		}
		batch.end();
	}
}
