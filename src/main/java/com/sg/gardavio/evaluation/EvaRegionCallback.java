/*
 * Last step of the Eva teaching, which reaches the menu and dialog through its EvaHintCallback
 * parent. onBegin sets the voice clip. onFinish builds a region-28 button at the special button's
 * stored screen position and points the dialog at it, with ResumeListener as the next step. It
 * also marks that button with a pointer and the ui_all_fanhui effect.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.UiHelper;

final class EvaRegionCallback implements TeachCallback {
	final EvaHintCallback parent;
	
	EvaRegionCallback(EvaHintCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onFinish() {
		PopButton temp = new PopButton(parent.menu.menuAtlas.findRegion("28"));
		// startX and startY come from buildMenuButtons, which onLogoEnd runs before this dialog
		// opens.
		temp.setPosition(parent.menu.startX, parent.menu.startY);
		parent.dialog.pointAt(temp, new ResumeListener(this));
		UiHelper.addPointMarkerAt(temp, parent.dialog);
		
		// Attach effect
		PopButton button = temp;
		ParticleManager.attachEffect(button, "ui_all_fanhui", parent.dialog, true);
	}

	@Override
	public final void onBegin() {
		parent.dialog.setVoiceSound("qianghuajiao.ogg");
	}
}
