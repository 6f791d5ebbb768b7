/*
 * Keeps a particle effect definition by path and hands out Effect actors from a pool built on the
 * first create. Instances made with the four-argument constructor go into a static registry keyed
 * by path, which get reads and clean empties. The one-argument form stays out of it. peak counts
 * effects handed out and not yet freed: create raises it and Effect.free lowers it.
 */
package com.sg.gardavio.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.gardavio.audio.AssetLoader;

/**
 * A particle effect definition (particle/path, loaded by AssetLoader) and the pool of its running
 * effects. The four-argument form registers itself under its path for get.
 */
public final class AssetCleaner {
	/**
	 * One entry per path: registering the same path again replaces the earlier definition, and get
	 * returns null for a path never registered.
	 */
	private static final ObjectMap<String, AssetCleaner> registry = new ObjectMap<String, AssetCleaner>();

	/** Effects of this definition on screen, against the cap max. */
	public int peak;
	public int max;
	private final String path;
	private final int poolMax;
	private ParticleEffect template;
	private ParticleEffectPool pool;
	private boolean loop;
	private boolean enabled = true;

	/** An effect file loaded on its own, its images beside it ("logo/ui_songge_logo1.p"). */
	public AssetCleaner(String path) {
		this.path = path;
		this.max = 16;
		this.poolMax = 16;
	}

	/** An effect queued by ParticleManager with the images of atlasName. */
	public AssetCleaner(String path, String atlasName, int max, int poolMax) {
		this.path = path;
		this.max = max;
		this.poolMax = poolMax;
		registry.put(path, this);
	}

	public static AssetCleaner get(String path) {
		return registry.get(path);
	}

	/** Drops every registered definition and its pooled effects. */
	public static void clean() {
		for (AssetCleaner cleaner : registry.values()) {
			if (cleaner.pool != null) {
				cleaner.pool.clear();
			}
		}
		registry.clear();
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/** A disabled definition spawns nothing (create returns null). */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** Starts an effect at x, y and adds it to group. */
	public Effect create(Group group, float x, float y) {
		// A caller receives null here and must check for it before using the result.
		if (!enabled) {
			return null;
		}
		// The first create loads the file and builds a pool that starts with one effect and keeps
		// at most poolMax freed ones; after dispose, the next create loads the file again.
		if (pool == null) {
			template = AssetLoader.getParticleEffect(path);
			pool = new ParticleEffectPool(template, 1, poolMax);
		}
		Effect effect = new Effect(this, pool.obtain());
		effect.setLoop(loop);
		effect.setPosition(x, y);
		group.addActor(effect);
		peak++;
		return effect;
	}

	/** Drops the pooled effects and unloads the effect file. */
	public void dispose() {
		if (pool != null) {
			pool.clear();
			pool = null;
			AssetLoader.unload(template);
		}
	}
}
