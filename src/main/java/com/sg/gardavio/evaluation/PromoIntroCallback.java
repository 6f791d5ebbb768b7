/*
 * First callback of the story-mode teaching opened by MainMenuScreen.showStoryModeTeach. onBegin
 * sets the voice clip. onFinish points the dialog 10 above the temporary button, plays the
 * juqingmoshi effect on it and hands over to PromoEndCallback.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.UiHelper;

final class PromoIntroCallback implements TeachCallback {
	final MainMenuScreen menu;
	final TeachDialog dialog;
	final PopButton icon;
	
	PromoIntroCallback(MainMenuScreen menu, TeachDialog dialog, PopButton icon) {
		this.menu = menu;
		this.dialog = dialog;
		this.icon = icon;
	}

	@Override
	public final void onFinish() {
		dialog.pointAtWithOffset(icon, 0f, 10f, new PromoEndCallback(this));
		
		PopButton promoIcon = icon;
		UiHelper.playEffectOn(promoIcon, "juqingmoshi", dialog);
	}

	@Override
	public final void onBegin() {
		dialog.setVoiceSound("ali1.ogg");
	}
}
