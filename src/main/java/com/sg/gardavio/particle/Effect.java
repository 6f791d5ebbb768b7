/*
 * Wraps one pooled ParticleEffect as a scene2d actor. Each frame, act advances the effect and,
 * once it completes, either restarts it or frees it. draw renders it either through the actor's
 * transform or at the actor's position.
 */
package com.sg.gardavio.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A running particle effect of an AssetCleaner. With transform on (the default) the effect is
 * drawn at the actor's position, scale and rotation; with it off the emitters follow the actor's
 * position and the particles stay where they were emitted. A non-looping effect removes itself
 * when complete.
 */
public final class Effect extends Group {
	private final AssetCleaner owner;
	private PooledEffect effect;
	private boolean loop;

	Effect(AssetCleaner owner, PooledEffect effect) {
		this.owner = owner;
		this.effect = effect;
		// The emitters start at the origin, and the actor's transform then places them at the
		// actor's position.
		effect.setPosition(0, 0);
		effect.start();
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void resetEmitters() {
		effect.reset();
	}

	public void setEmitterPosition(float x, float y) {
		effect.setPosition(x, y);
	}

	/** Stops emitting; the effect removes itself when its particles are gone. */
	public void stop() {
		loop = false;
		effect.allowCompletion();
	}

	/** Removes the effect now and gives it back to its pool. */
	public void free() {
		remove();
		// The null check turns a second free into a no-op, so the pool and the owner's peak count
		// change only once.
		if (effect != null) {
			effect.free();
			effect = null;
			owner.peak--;
		}
	}

	@Override
	public void act(float delta) {
		// Actions run first, so an action that calls free makes the null check below end this
		// frame's update.
		super.act(delta);
		if (effect == null) {
			return;
		}
		effect.update(delta);
		if (effect.isComplete()) {
			if (loop) {
				effect.start();
			} else {
				free();
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (effect == null) {
			return;
		}
		if (isTransform()) {
			applyTransform(batch, computeTransform());
			effect.draw(batch);
			resetTransform(batch);
		} else {
			effect.setPosition(getX(), getY());
			effect.draw(batch);
		}
	}
}
