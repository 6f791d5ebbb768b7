/*
 * A modal teaching panel for a stage. show dims the scene, loads the teach atlas, and adds a
 * background panel and a close button. For stage 23 it then adds a character with an effect; for
 * other stages it adds a column of six icons. The close button calls close, which removes the dim
 * background, shrinks the group to zero over 0.2 seconds and then runs TeachRemoveAction. show
 * must run before close, because close uses the background that show creates.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.animation.GameActor;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.game.scene.widget.PopButton;

/**
 * 教学效果
 * 
 * 
 */
public final class TeachGroup extends Group {

	private TextureAtlas atlas;

	/**
	 * The loop in show reads these names in order, so its count of 6 must match the array length.
	 */
	private String[] iconNames = new String[] { "jinbi06", "zhuanhuan05",
			"baoxian01", "jiaxie04", "huoli03", "huoli02" };

	int stageId;

	DimBackground background;

	public TeachGroup(int stageId) {
		super();
		this.stageId = stageId;
	}

	public void show() {
		SceneLayers.setDimmed(true);
		background = UiHelper.createDefaultDimmer();
		addActor(background);

		boolean packet = stageId == 23;
		// 教学背景
		atlas = AssetLoader.loadAtlas("ui/teach.pack");
		PopButton bg = new PopButton(
				atlas.findRegion(packet ? "05" : "06"));
		bg.setPosition(240, GameApplication.getHalfDesignHeight(), Align.center);
		addActor(bg);

		if (packet) {
			SoundManager.playOggSound("ali3");
			// The stage 23 panel sits 50 units lower. The close button below is placed from bg's y
			// after this shift, so it moves with the panel.
			bg.setY(bg.getY() - 50);
		}

		// 确定按钮
		PopButton closeBtn = new PopButton(atlas.findRegion("07"));
		// The centre x is half the design width, plus 20 for stage 23. The centre y is bg's top
		// edge, less half the button's height, less 15.
		closeBtn.setPosition(GameApplication.getHalfDesignWidth()
				+ (stageId == 23 ? 20 : 0), bg.getY() + bg.getHeight()
				- closeBtn.getHeight() / 2 - 15, Align.center);
		addActor(closeBtn);
		closeBtn.setClickListener(new TeachCloseListener(this));

		if (stageId == 23) {
			GameActor conanActor = new GameActor("kenan", "daiji");
			conanActor.setPosition(bg.getX() + 70,
					bg.getY(Align.center) + 75);
			addActor(conanActor);
			ParticleManager.spawnEffect("hitPoint", this, bg.getX() + 70,
					bg.getY(Align.center) + 75, true);
		} else {
			float x = bg.getX() + 60;
			float y = bg.getY() + 60;
			// 六个奖励
			for (int i = 0; i < 6; i++) {
				GameActor actor = new GameActor(iconNames[i], "g_0");
				// Example: with bg at y 100, the icons are placed at y 160, 220, 280, 340, 400 and
				// 460, one every 60 units.
				actor.setPosition(x, i * 60 + y);
				addActor(actor);
			}
		}
	}

	// 缩小后移除
	public void close() {
		// The origin is the same point show centres bg on, so the scale-down shrinks toward the
		// panel's centre.
		setOrigin(240, GameApplication.getHalfDesignHeight());
		background.remove();
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.scaleTo(0, 0, .2f));
		action.addAction(ActionFactory.create(new TeachRemoveAction(this)));

		addAction(action);
	}

}
