/*
 * Builds the event selection UI: a background, a vertical column of event buttons, a back panel
 * and, until achievement 15 is held, a tutorial dialog. Each button gets a GrayOutListener that
 * dims every button but the first, plus an EventClickListener that decides entry, and only the
 * first button carries a particle border. Every region comes from the atlas loaded at the start of
 * onCreate, so that load must stay ahead of the loop.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.OptionPanel;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.UiScreen;

public final class EventSelectScreen extends UiScreen {

	@Override
	public void onCreate() {
		super.onCreate();
		atlas = loadAtlas("event");

		AtlasRegion bgRegion = loadAtlas("select_bg").findRegion("bg");
		PopButton bg = new PopButton(bgRegion);
		bg.setPosition(0, 0);
		StageManager.addActorToGroup(Layer.ui, bg);

		float x, y;
		// 活动选择按钮
		for (int i = 0; i < itemCount; i++) {
			// Button i uses region "0" + (i + 2); with itemCount 4 that gives regions 02 to 05,
			// centered horizontally at y 150, 328, 506 and 684.
			PopButton button = new PopButton(atlas.findRegion("0" + (i + 2)));
			x = GameApplication.getHalfDesignWidth();
			y = 150 + i * 178;
			button.setPosition(x, y, Align.center);
			if (i == 0) {
				// 第一个按钮附加边框特效
				ParticleManager.attachEffect(button, "ui_huodongz_biankuang1", Layer.ui.getGroup(), true);
			}
			StageManager.addActorToGroup(Layer.ui, button);
			button.setFrameListener(new GrayOutListener(this, i, button));
			button.setClickListener(new EventClickListener(this, i));
		}

		// 返回按钮
		OptionPanel optionPanel = new OptionPanel(atlas.findRegion("01"), new ReturnToMenuListener(this), false);
		StageManager.addActorToGroup(Layer.ui, optionPanel);

		// The tutorial points at a new button built from region 02 at y 150, the same spot as the
		// first event button, and finishing it enters the stage map.
		if (!GameState.hasAchievement(15)) {
			TeachDialog dialog = new TeachDialog();
			dialog.open(15, 1);
			PopButton infoButton = new PopButton(atlas.findRegion("02"));
			x = GameApplication.getHalfDesignWidth();
			y = 150;
			infoButton.setPosition(x, y, Align.center);
			dialog.pointAt(infoButton, new EventFinishCallback(this, dialog));
			StageManager.addActorToGroup(Layer.ui, dialog);
		}
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	private TextureAtlas atlas;
	int itemCount = 4;

}
