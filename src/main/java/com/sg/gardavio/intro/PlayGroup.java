/*
 * Builds a tutorial panel whose variant is chosen by style. Style 4 adds ammo and shows region
 * "09" at x 480 with anchor mode 4. Any other style raises rage and shows "08" at x 0 with anchor
 * mode 3. Each variant attaches its own particle effect. The constructor calls buildLayout, which
 * sets done, so after that act only passes the update on to the children.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.game.scene.widget.SpeechBubble;

/**
 * 玩法讲解页面, 怒气，必杀等
 * 
 * 
 */
public final class PlayGroup extends Group {

	TextureAtlas atlas = AssetLoader.loadAtlas("ui/play.pack");

	int style;

	boolean done;

	private String subtitleFirst;

	private String subtitleSecond;

	private SpeechBubble bubble;

	private int index = 0;

	private int count;

	private float elapsed;

	private float interval = 2;

	public PlayGroup(int style) {
		this.style = style;
		buildLayout();
	}

	private void buildLayout() {
		boolean rage = style == 4;
		if(rage){
			GameState.addAmmo();
		}else
			GameState.raiseRage();

		// 玩法介绍背景
		PopButton button = new PopButton(atlas.findRegion(rage ? "09" : "08"));
		// The panel is anchored at the full design height, and x and the anchor mode are picked by
		// the same style test.
		button.setAnchoredPosition(rage ? 480 : 0,
				GameApplication.getDesignHeight(), rage ? 4 : 3);
		addActor(button);

		// The marker goes at the panel's centre and receives this group.
		addActor(UiHelper.jiaoxuequanAt(button.getX(Align.center),
				button.getY(Align.center), this));
		// Clicking the panel runs a CloseListener bound to this group.
		button.setClickListener(new CloseListener(this));

		if (rage)
			ParticleManager.attachEffect(button, "ui_zhandou_hudun",
					button.getParent(), true);
		else {
			ParticleManager.attachEffect(button, "ui_zhandou_bisha",
					button.getParent(), true);
		}
		// Built once: act() builds it only while this is unset.
		done = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (done) {
			return;
		}

		elapsed += delta;
		// Example: with interval 2, a step fires on the first frame after elapsed goes past 2
		// seconds, and elapsed then resets to 0.
		if (elapsed > interval) {
			index++;
			elapsed = 0;

			if (index >= count) {
				buildLayout();
				done = true;
			} else {
				// The bubble is created at most once and kept for later steps.
				if (bubble == null) {
					bubble = new SpeechBubble(subtitleSecond, subtitleFirst,
							true);
					addActor(bubble);
				}
			}
		}
	}

}
