/*
 * Preload group that queues the startup assets, shows their progress and hands control to an
 * OnFinishListener. buildLayout creates the bar and labels, queues music, sounds, packs, the
 * action script and the database, then adds a PreloadProgressAction that polls the loader each
 * frame. Two asset readers handle the custom files: one turns the script into an ActionSet, the
 * other loads the database. Completion also needs markLoaded, and setFinishListener must be called
 * before the action completes.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.AssetPaths;
import com.sg.gardavio.audio.AssetReader;
import com.sg.gardavio.audio.PausableGroup;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.data.BulletConfig;
import com.sg.gardavio.data.DataLoader;
import com.sg.gardavio.game.scene.widget.ProgressBar;
import com.sg.gardavio.intro.UiHelper;

public final class PreloadScreen extends PausableGroup
{
	AssetReader       fileLoader;

	AssetReader       scriptLoader;
	/**
	 * Set only by markLoaded; the progress action completes only when this is set, progress is
	 * full and the intro CG has been seen.
	 */
	boolean           loadDone;
	Label percentLabel;
	ProgressBar progressBar;
	OnFinishListener  finishListener;

	/**
	 * While true, the preload has been paused through setPaused, and PreloadProgressAction skips
	 * its work and returns false.
	 */
	boolean stopped;

	public PreloadScreen()
	{
		scriptLoader = new DbInitCallback(this);
		fileLoader = new FileLoaderCallback(this);
	}

	public final void markLoaded()
	{
		loadDone = true;
	}

	public final void setFinishListener(OnFinishListener l)
	{
		finishListener = l;
	}

	@Override
	public final void setPaused(boolean paused)
	{
		stopped = paused;
	}

	public final void buildLayout(AtlasRegion atlasRegion1, AtlasRegion atlasRegion2)
	{
		progressBar = new ProgressBar();
		progressBar.setRegions(atlasRegion1, atlasRegion2,null);
		float hw = GameApplication.getHalfDesignWidth();
		progressBar.setPosition(hw,  GameApplication.getHalfDesignHeight() + 200, Align.center);
		addActor(progressBar);

		AssetLoader.preloadMusic("bgm.ogg");
		AssetLoader.finishLoading();

		Label descLabel = UiHelper.createLabel("线索收集中", Color.WHITE);
		addActor(descLabel);
		descLabel.setPosition(progressBar.getX() - 60, progressBar.getY(Align.center) + 13);

		percentLabel = UiHelper.createLabel("", Color.WHITE);
		percentLabel.setPosition(220,  GameApplication.getHalfDesignHeight() + 197, Align.center);
		addActor(percentLabel);

		AssetLoader.preloadMusic("shangdian.ogg");
		AssetLoader.preloadMusic("bgm.ogg");
		AssetLoader.preloadSound("shangguang.ogg");
		AssetLoader.preloadSound("zimuzhuangji.ogg");
		AssetLoader.load("ui/tip.pack");
		AssetLoader.load(AssetPaths.actionPath("eScript.json"), fileLoader);
		ParticleManager.loadPacks();
		ParticleManager.loadEffectFiles();
		BulletConfig.loadUserList();
		AssetLoader.load(AssetPaths.dataPath("db"), scriptLoader);
		DataLoader.loadPacks(DataLoader.bulletNames);
		SoundManager.loadSoundList();
		AssetLoader.load("ui/supply.pack");
		AssetLoader.load("ui/supply_bg.pack");

		// The action is added last, after everything is queued, so its first progress read already
		// covers the full set of assets.
		addAction(ActionFactory.create(new PreloadProgressAction(this)));
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
	}
}
