/*
 * Pooled shake lasting half a second. Each update moves the layer's group by the change in a
 * random vertical offset that shrinks toward zero. end, or reset, subtracts whatever offset is
 * left.
 */
package com.sg.gardavio.action.aim;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.sg.gardavio.audio.Layer;

/**
 * Shakes a layer up and down for half a second, fading out, whatever actor it is added to. Only y
 * is moved (SceneLayers.scrollCamera sets x), by offsets that are undone, so shakes may overlap.
 */
public class FadeAction extends TemporalAction {
	private Layer layer;
	private float offset;

	public static FadeAction create(Layer layer) {
		FadeAction action = Actions.action(FadeAction.class);
		action.layer = layer;
		action.setDuration(0.5f);
		return action;
	}

	@Override
	protected void begin() {
		offset = 0.0f;
	}

	@Override
	protected void update(float percent) {
		// The amplitude is up to 10 units at the start and falls linearly: up to 5 at percent 0.5
		// and 0 at the end.
		float next = MathUtils.random(-10.0f, 10.0f) * (1.0f - percent);
		// Moving by the difference, rather than setting y, lets overlapping shakes add up while
		// each undoes only its own share.
		layer.getGroup().moveBy(0.0f, next - offset);
		offset = next;
	}

	@Override
	protected void end() {
		layer.getGroup().moveBy(0.0f, -offset);
		offset = 0.0f;
	}

	@Override
	public void reset() {
		// Taken off before the end: the layer is put back in place.
		if (offset != 0.0f) {
			end();
		}
		super.reset();
	}
}
