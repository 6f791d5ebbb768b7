/*
 * Static front to a single AssetManager. Names are mapped to paths, and load and preload calls
 * queue assets for background loading. Getters finish a single asset synchronously when it is
 * needed before the queue reaches it. finishNow is the shared step and queues on demand, so asking
 * for an asset never fails because it was not queued. Unloading works by name or by the loaded
 * object, and update, getProgress and finishLoading drive the queue.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader.TextureAtlasParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One AssetManager for the whole game. Names are turned into file paths with AssetPaths:
 * "x.pack" is textureAtlas/x.pack, a bare name is the Spine atlas spine/n/n.atlas, textures are
 * under texture/, fonts under font/, sounds under sound/, music under sound/bgm/ and particle
 * effects under particle/. Data read through an AssetReader keeps the path it is given.
 * Atlases of ".pack" files, fonts and textures come back flipped for the y-down stage.
 */
public final class AssetLoader {

	private static final AssetManager manager;

	static {
		manager = new AssetManager(new InternalFileHandleResolver());
		// Assets queued as Object.class go to ParameterizedAssetLoader, with the reader carried in
		// LoaderParameters.
		manager.setLoader(Object.class, new ParameterizedAssetLoader(manager.getFileHandleResolver()));
	}

	private static String atlasPath(String name) {
		if (name.endsWith(".pack"))
			return AssetPaths.textureAtlasPath(name);
		// A bare name "hero" becomes the Spine atlas path for hero/hero.atlas.
		return AssetPaths.spinePath(name + "/" + name + ".atlas");
	}

	/** The path an asset name is loaded under, for unloading by name. */
	private static String pathOf(String name) {
		// Order matters: fonts and images are matched by extension, and everything else, including
		// names with no extension, is treated as an atlas.
		if (name.endsWith(".fnt"))
			return AssetPaths.fontPath(name);
		if (name.endsWith(".jpg") || name.endsWith(".png"))
			return AssetPaths.texturePath(name);
		return atlasPath(name);
	}

	private static void queueAtlas(String name) {
		// Spine atlases stay unflipped: the skeleton itself is drawn y-down.
		manager.load(atlasPath(name), TextureAtlas.class, new TextureAtlasParameter(name.endsWith(".pack")));
	}

	private static void queueFont(String name) {
		BitmapFontParameter p = new BitmapFontParameter();
		p.flip = true;
		manager.load(AssetPaths.fontPath(name), BitmapFont.class, p);
	}

	/** Finishes the asset at path now, queueing it first if it was never queued. */
	private static void finishNow(String path, Runnable queue) {
		// isLoaded is checked first, so a finished asset returns without blocking; contains
		// separates a queued but unfinished asset from one never queued, so nothing is queued
		// twice.
		if (!manager.isLoaded(path)) {
			if (!manager.contains(path))
				queue.run();
			// Blocks until this asset is loaded; the manager works through its queue meanwhile, so
			// assets queued ahead of it may finish too.
			manager.finishLoadingAsset(path);
		}
	}

	private static <T> T loadNow(String path, Class<T> type) {
		// An asset already queued with other parameters keeps them; the default load runs only for
		// a path the manager does not know.
		finishNow(path, () -> manager.load(path, type));
		return manager.get(path, type);
	}

	/** Loads the atlas now if needed ("ui/x.pack", "sucai.pack", or a bare Spine name). */
	public static TextureAtlas loadAtlas(String name) {
		String path = atlasPath(name);
		// The lambda uses the name, not the path, because queueAtlas needs the .pack extension to
		// decide on flipping.
		finishNow(path, () -> queueAtlas(name));
		return manager.get(path, TextureAtlas.class);
	}

	public static TextureRegion loadRegion(String atlas, String region) {
		return loadAtlas(atlas).findRegion(region);
	}

	/** Queues an atlas (".pack"), a font (".fnt") or a texture (anything else) by its name. */
	public static void load(String name) {
		if (name.endsWith(".pack"))
			queueAtlas(name);
		else if (name.endsWith(".fnt"))
			queueFont(name);
		else
			manager.load(AssetPaths.texturePath(name), Texture.class);
	}

	/** Queues the file at path, read by the reader when the manager gets to it. */
	public static void load(String path, AssetReader reader) {
		LoaderParameters p = new LoaderParameters((byte) 0);
		p.reader = reader;
		manager.load(path, Object.class, p);
	}

	/** The asset read from path; queued with reader and finished now if it is not loaded yet. */
	public static Object getAsset(String path, AssetReader reader) {
		finishNow(path, () -> load(path, reader));
		// The untyped get returns whatever the reader produced; callers cast it.
		return manager.get(path);
	}

	/** Unloads by name, as it was loaded (atlas, Spine atlas, texture, font or a reader's path). */
	public static void unload(String name) {
		// A name that is itself a managed path, as reader assets are, is used unchanged; any other
		// name is mapped the way the atlas, texture and font loaders map it. Sounds and music are
		// not mapped here and are unloaded by object.
		String path = manager.contains(name) ? name : pathOf(name);
		// Names the manager does not hold are ignored instead of raising an error.
		if (manager.contains(path))
			manager.unload(path);
	}

	/** Unloads a loaded asset object (Music, Sound, ...). */
	public static void unload(Object asset) {
		String path = manager.getAssetFileName(asset);
		// A null file name, for an object the manager does not hold, is skipped.
		if (path != null)
			manager.unload(path);
	}

	public static void preloadSound(String name) {
		manager.load(AssetPaths.soundPath(name), Sound.class);
	}

	public static void preloadMusic(String name) {
		manager.load(AssetPaths.bgmPath(name), Music.class);
	}

	public static Sound loadSoundAsset(String name) {
		return loadNow(AssetPaths.soundPath(name), Sound.class);
	}

	public static Music loadMusic(String name) {
		return loadNow(AssetPaths.bgmPath(name), Music.class);
	}

	/** A new y-down region over the whole texture. */
	public static TextureRegion loadTexture(String name) {
		Texture texture = loadNow(AssetPaths.texturePath(name), Texture.class);
		// The filter is set again on every call, on the texture shared by all callers.
		AssetPaths.applyFilter(texture);
		// Each call wraps the shared texture in a new region, so flipping it does not affect
		// regions handed out earlier.
		TextureRegion region = new TextureRegion(texture);
		region.flip(false, true);
		return region;
	}

	public static BitmapFont loadBitmapFont(String name) {
		String path = AssetPaths.fontPath(name);
		finishNow(path, () -> queueFont(name));
		return manager.get(path, BitmapFont.class);
	}

	/** Queues particle/path, its images taken from the atlas atlasName ("particleAtlas0.pack"). */
	public static void loadParticleEffect(String path, String atlasName) {
		ParticleEffectParameter p = new ParticleEffectParameter();
		// The atlas name goes through textureAtlasPath, so it must include its .pack extension.
		p.atlasFile = AssetPaths.textureAtlasPath(atlasName);
		manager.load(AssetPaths.particlePath(path), ParticleEffect.class, p);
	}

	/**
	 * The effect at particle/path, finished now if needed. An effect never queued is loaded
	 * without an atlas, its images read from the effect's own folder.
	 */
	public static ParticleEffect getParticleEffect(String path) {
		return loadNow(AssetPaths.particlePath(path), ParticleEffect.class);
	}

	public static boolean update() {
		// Call once per frame while loading; returns true once the whole queue is done.
		return manager.update();
	}

	/** 0 to 100. */
	public static float getProgress() {
		// The manager reports 0..1, so half loaded gives 50.
		return manager.getProgress() * 100;
	}

	public static void finishLoading() {
		manager.finishLoading();
	}

	/** The desktop keeps its GL context on resume, so nothing has to be reloaded. */
	public static void reloadAssets() {
	}
}
