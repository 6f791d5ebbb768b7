/*
 * Per-frame action on PreloadScreen that pumps the asset loader, shows progress and, once
 * everything is ready, runs the startup data setup. It returns false while the screen is paused or
 * not yet ready, which keeps the action running, and true after the setup, which ends it.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.data.BulletConfig;
import com.sg.gardavio.data.DataLoader;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.Story;
import com.sg.gardavio.item.GoodsType;
import com.sg.gardavio.battle.hud.SceneLayers;

final class PreloadProgressAction implements ActorCallback {

	final PreloadScreen owner;

	PreloadProgressAction(PreloadScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta, Actor actor) {
		if (owner.stopped)
			return false;

		AssetLoader.update();
		// Progress is held at 99 until markLoaded sets loadDone, so the bar never shows 100 while
		// the screen is still waiting.
		int progress = Math.min(100, (int) AssetLoader.getProgress());
		if (!owner.loadDone && progress >= 100) {
			progress = 99;
		}
		owner.percentLabel.setText(progress + "%");
		owner.progressBar.setFillValue(progress);
		// Completes only when progress is 100, loadDone is set and the intro CG was seen. Otherwise
		// it keeps polling every frame.
		if (progress >= 100 && GameState.isIntroCgSeen() && owner.loadDone) {
			LogoScreen.enabled = false;
			AssetLoader.finishLoading();
			Story.sortAndIndex();
			BulletConfig.loadUserConfigs();
			ParticleManager.indexEffectFiles();
			DataLoader.loadActions("eScript.json");
			SceneLayers.createHero();

			SaveManager.loadSlot(0);
			GameState.recomputeStats();
			// 触发类初始化
			GoodsType.goods.getClass();
			GameState.addExperience();
			int i;
			// i ends at the first locked role from 0 to 3, or at 4 when roles 0..3 are all unlocked.
			for (i = 0; i < 4; i++) {
				if (GameState.isRoleLocked(i)) {
					break;
				}
			}
			// 前四个角色都已解锁时置位 16 号标记
			if (i >= 4) {
				ShopConfig.purchasedFlags[16] = true;
			}
			// With item 17 purchased but not item 16, a player with experience of at least 2 and a
			// level in act above 1 gets role 4; otherwise the same condition gives role 2.
			if (ShopConfig.isPurchased(17) && !ShopConfig.isPurchased(16)) {
				if (GameState.getExperience() >= 2 && GameState.getLevelInAct() > 1) {
					GameState.setRole(4);
				}
			} else {
				if (GameState.getExperience() >= 2 && GameState.getLevelInAct() > 1) {
					GameState.setRole(2);
				}
			}
			// The finish listener runs before the screen hides and removes itself.
			owner.finishListener.onFinish();
			owner.setVisible(false);
			owner.remove();
			return true;
		}
		return false;
	}
}
