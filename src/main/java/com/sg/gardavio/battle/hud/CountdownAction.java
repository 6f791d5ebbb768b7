/*
 * Runs a three-second resume countdown as a per-frame actor callback. On the first call it spawns
 * the countdown effect, plays a tick, hides the HUD's shared shade and adds its own shade. More
 * ticks play after one and two seconds while the shade fades. At the end it clears the dimmed
 * flag, resumes sound, and removes its shade and the given group.
 */
package com.sg.gardavio.battle.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;

final class CountdownAction implements ActorCallback {
	final Group group;
	Effect countdownEffect;
	DimBackground shade;
	boolean warnedFull;     // 两秒处的倒数音效是否已播放
	boolean warnedHalf;  // 一秒处的倒数音效是否已播放
	final float duration = 3.0F;
	float elapsed;  // 已过时间

	CountdownAction(Group group) {
		this.group = group;
	}

	@Override
	public final boolean act(float delta, Actor actor) {
		boolean done = true;
		// elapsed is zero only before the first delta is added, so this setup runs on the first
		// frame.
		if (this.elapsed == 0.0F) {
			this.countdownEffect = ParticleManager.spawnEffect("daoshu", Layer.ui.getGroup(), 240.0F, (float) (GameApplication.screenHeight / 2),
					false);
			SoundManager.playSound("count.ogg");
			this.shade = new DimBackground();
			GameApplication.getDesignWidth();
			this.shade.setBounds(0.0F, 0.0F, 480.0F, GameApplication.getDesignHeight());
			this.shade.setColor(0.0F, 0.0F, 0.0F, 0.6F);
			BattleHud.shade.setVisible(false);
			StageManager.addActorToGroup(Layer.ui, this.shade);
		}

		if (this.elapsed > 1.0F && !this.warnedHalf) {
			SoundManager.playSound("count.ogg");
			this.warnedHalf = true;
		}

		if (this.elapsed > 2.0F && !this.warnedFull) {
			SoundManager.playSound("count.ogg");
			this.warnedFull = true;
		}

		// Frame time, so it reaches 3.0 after three seconds; if the dimmed flag was already cleared,
		// it jumps to the end.
		this.elapsed += delta;
		// If something else has already cleared the dimmed flag, the countdown finishes on this
		// same frame.
		if (!SceneLayers.isDimmed()) {
			this.elapsed = this.duration;
		}

		// For example, at 1.5 seconds the alpha is 1 - 1.5 / 3 = 0.5; it reaches 0 at the end.
		this.shade.setColor(0.0F, 0.0F, 0.0F, 1.0F - this.elapsed / this.duration);
		if (this.elapsed < this.duration) {
			done = false;
		} else {
			SceneLayers.setDimmed(false);
			SoundManager.resumeAll();
			this.countdownEffect.setVisible(false);
			if (this.group != null) {
				this.group.remove();
			}

			this.shade.remove();
		}

		// Returning true tells the action to stop calling this callback.
		return done;
	}
}
