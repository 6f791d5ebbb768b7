/*
 * Updater that LoadingScreen registers to drive its progress bar from the asset loader and start
 * the exit sequence; it returns false until loading reaches 100 percent, then true.
 */
package com.sg.gardavio.evaluation;

import com.game.actor.AnimState;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.Updatable;
import com.sg.gardavio.item.GoodsType;

final class LoadingProgressListener implements Updatable {

	final LoadingScreen owner;

	private float elapsed;

	LoadingProgressListener(LoadingScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean update(float delta) {
		int percent = 0;
		// For about the first second elapsed is not above 1, so percent stays 0 and the loader is
		// not advanced; after that, each call reads progress, shows it and pumps
		// AssetLoader.update.
		if (elapsed > 1) {
			percent = (int) AssetLoader.getProgress();
			owner.percentLabel.setText(percent + "%");
			AssetLoader.update();
		}
		owner.progressBar.setFillValue(percent);
		if (percent >= 100) {
			SoundManager.playSound("kaimen.ogg");
			owner.loadingGroup.setVisible(false);
			owner.spinner.changeAnimation(AnimState.loading3, false);
			owner.progressBar.setFillValue(100);
			// After a 1-second delay the spinner runs LoadingSceneEndAction, which finishes
			// loading and enters the next screen.
			ActionFactory endAction = ActionFactory.create(new LoadingSceneEndAction(owner));
			Action action = Actions.sequence(Actions.delay(1), endAction);
			owner.spinner.addAction(action);
			// 触发类初始化
			GoodsType.goods.getClass();
			return true;
		} else {
			elapsed += delta;
		}
		return false;
	}
}
