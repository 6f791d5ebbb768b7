/*
 * Callback for the second teaching dialog. On begin it sets the voice clip. On finish it builds
 * the tools image and a selected-equipment target, re-enables touch on the UI layer, and points
 * the dialog at the equipment, passing the image on to StageTeachDoneCallback.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.TeachDialog;

final class StageTeachCallback implements TeachCallback {
    final StageSelectScreen screen;
    final TeachDialog steps;
    StageTeachCallback(StageSelectScreen screen,TeachDialog steps){this.screen=screen;this.steps=steps;}

    @Override public final void onFinish() {
        // The image is not added to any group here; it is only carried along so a later step can
        // point at it.
        PopButton image = new PopButton(screen.loadAtlas("tools").findRegion("19"));
        image.setAnchoredPosition(480,GameApplication.getDesignHeight(), 4);

        PopButton selectedEquipment = new PopButton( AssetLoader.loadAtlas("ui/tools.pack").findRegion("20"));

        selectedEquipment.setAnchoredPosition( 240, GameApplication.getDesignHeight(), 7);
        Layer.ui.getGroup().setTouchable(Touchable.enabled);
        steps.pointAt(selectedEquipment, new StageTeachDoneCallback(this, image));

    }

    @Override public final void onBegin() {
        steps.setVoiceSound("linqu.ogg");
    }

}
