/*
 * Transition screen shown while assets for the next screen load. onCreate pauses music, builds a
 * spine spinner and a loading group holding two flame effects, a label, six blinking dots, a
 * progress bar and a percent label, then calls the OnDoneListener and registers a
 * LoadingProgressListener under the name load. That listener reads percentLabel, progressBar,
 * spinner and loadingGroup, and through LoadingSceneEndAction it reads next, so all of them must
 * be set before it is registered. dispose releases the bar and resumes sound.
 */
package com.sg.gardavio.evaluation;

import com.game.actor.AnimState;
import com.game.actor.SkeletonActor;
import com.game.actor.SkeletonUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.GameScreen;
import com.sg.gardavio.audio.LabelFactory;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.particle.AssetCleaner;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.game.scene.widget.ProgressBar;
import com.sg.gardavio.intro.UiScreen;

public final class LoadingScreen extends UiScreen {

	/**
	 * next is the screen entered when loading ends; l is called once, near the end of onCreate.
	 */
	public LoadingScreen(GameScreen next,  OnDoneListener l) {
		this.next = next;
		onDone = l;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		SoundManager.pauseMusic();
		atlas = loadAtlas("loading");
		percentLabel = LabelFactory.create("", Color.WHITE);
		SoundManager.playSound("guanmen.ogg");
		AssetLoader.load("ui/loading.pack");
		com.esotericsoftware.spine.SkeletonData data = SkeletonUtils.loadSkeletonData("loading");
		com.esotericsoftware.spine.AnimationStateData stateData = SkeletonUtils.createAnimationStateData(data);
		spinner = new SkeletonActor(data, stateData);
		float designWidth = GameApplication.getDesignWidth();
		spinner.setPosition(designWidth / 2, GameApplication.getDesignHeight() / 2);
		spinner.changeAnimation(AnimState.loading1, false);
		StageManager.addActorToGroup(Layer.ui, spinner);

		loadingGroup = new Group();

		AssetCleaner flame1 = ParticleManager.findEffectData("ui_jiazai_huoba");
		flame1.setEnabled(false);
		AssetCleaner flame2 = ParticleManager.findEffectData("ui_jiazai_huoba");

		PopButton loadingLabel = new PopButton(atlas.findRegion("01"));
		loadingLabel.setAnchoredPosition(320, GameApplication.getDesignHeight() - 50, 3);
		flame1.create(loadingGroup, 100f, 335f);
		flame2.create(loadingGroup, 395f, 335f);
		loadingGroup.addActor(loadingLabel);
		// Six dots sit 10 units apart to the right of the label and 10 below its top;
		// BlinkListener reveals dot i after i times 0.5 seconds, so they appear one after another.
		for (int i = 0; i < 6; i++) {
			PopButton dot = new PopButton(atlas.findRegion("05"));
			float ix = loadingLabel.getX() + loadingLabel.getWidth() + i * 10;
			float iy = loadingLabel.getY() + loadingLabel.getHeight() - 10;
			dot.setPosition(ix, iy);
			dot.setFrameListener(new BlinkListener(this, i, dot));
			loadingGroup.addActor(dot);
		}

		progressBar = new ProgressBar();
		progressBar.setRegions(atlas.findRegion("06"), atlas.findRegion("07"), null);
		float hw = GameApplication.getHalfDesignWidth();
		progressBar.setPosition(hw,  GameApplication.getHalfDesignHeight() + 100, Align.center);
		loadingGroup.addActor(progressBar);
		percentLabel.setPosition(GameApplication.getHalfDesignWidth(), progressBar.getY(), Align.center);
		loadingGroup.addActor(percentLabel);
		StageManager.addActorToGroup(Layer.ui, loadingGroup);
		// The group starts hidden and shows after a 1-second delay, which matches the 1-second
		// wait in LoadingProgressListener before any progress is displayed.
		loadingGroup.setVisible(false);
		loadingGroup.addAction(Actions.sequence(Actions.delay(1), Actions.visible(true)));

		// onDone runs before the updater is registered, so anything it queues with AssetLoader is
		// already queued when progress is first read.
		onDone.onDone();
		StageManager.registerUpdater("load", new LoadingProgressListener(this));
	}

	@Override
	public void update() {
	}

	Label percentLabel;
	ProgressBar progressBar;
	SkeletonActor spinner;
	GameScreen next;
	private TextureAtlas atlas;
	private OnDoneListener onDone;
	Group loadingGroup;

	@Override
	public void dispose() {
		// Clears and drops the progress bar and the listener reference, resumes all sound after
		// the pauseMusic call in onCreate, then runs the base cleanup.
		progressBar.clear();
		progressBar = null;
		onDone = null;

		SoundManager.resumeAll();
		super.dispose();
	}

}
