/*
 * Group that plays the startup logo sequence over a full-screen fill and keeps the Pausable it was
 * given paused until the sequence ends. The constructor unmutes sound, loads the splash image and
 * both logo effects into fields (the effects into static ones), adds a white fill and pauses
 * onEnd. play then queues one action sequence whose callback steps use those fields, ending in
 * LogoDisposeAction, which disposes the effects, removes the group and resumes onEnd.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.particle.AssetCleaner;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.lifecycle.Controllable;
import com.sg.gardavio.lifecycle.Pausable;
import com.sg.gardavio.game.scene.widget.PopButton;

public final class LogoScreen extends Group {

	public LogoScreen(Pausable onEnd) {
		Controllable c = GameApplication.controller;
		GameState.setMuted(false);
		SoundManager.setMuted(GameState.isMuted());
		background = new PopButton(AssetLoader.loadTexture("sp.jpg"));
		logoLeft = new AssetCleaner("logo/ui_songge_logo1.p");
		logoRight = new AssetCleaner("logo/ui_songge_logo2.p");
		fill = new DimBackground();
		fill.setRect(0, 0, GameApplication.getDesignWidth(), GameApplication.getDesignHeight());
		fill.setColor(fillColor);
		addActor(fill);

		this.onEnd = onEnd;
		onEnd.pause();
	}

	final private float startX = 2;

	final private float startY = 4;

	/**
	 * showSplash and logoDelay are computed once, when the class loads, from ShopConfig, so later
	 * changes to those settings do not reach them.
	 */
	static final boolean showSplash = ShopConfig.giftsEnabled || ShopConfig.getItemId() == 16 || ShopConfig.getItemId() == 8 || ShopConfig.getItemId() == 17;
	static final Color fillColor = Color.WHITE;
	static final float logoDelay = ShopConfig.reviveEnabled ? 4 : 0.1f;

	/**
	 * With showSplash the sequence is background, a 2 s wait, logos, RemoveDialogListener, a 4 s
	 * wait, then dispose; without it the sequence is logos, a 4 s wait, then dispose.
	 */
	public void play() {
		SequenceAction sequence = Actions.sequence();
		if (showSplash) {
			sequence.addAction(ActionFactory.create(new LogoBackgroundAction(this)));
			sequence.addAction(Actions.delay(2f));
		}
		sequence.addAction(ActionFactory.create(new LogoFadeInAction(this)));
		if (showSplash) {
			sequence.addAction(ActionFactory.create(new RemoveDialogListener(this)));
		}
		sequence.addAction(Actions.delay(4f));
		sequence.addAction(ActionFactory.create(new LogoDisposeAction(this)));
		addAction(sequence);
	}

	static AssetCleaner logoLeft;
	static AssetCleaner logoRight;
	PopButton background;
	Pausable      onEnd;
	DimBackground fill;
	public static boolean enabled = true;

}
