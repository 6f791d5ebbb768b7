package com.sg.gardavio.evaluation;

import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.UiScreen;

/** Shows the finishing illustration; a click on it returns to the main menu. */
public final class FinishCgScreen extends UiScreen {
    @Override
    public final void onCreate() {
        super.onCreate();
        // The listener sits on this image, so only clicks on the image leave the screen.
        PopButton image = new PopButton(loadAtlas("finishcg").findRegion("0"));
        StageManager.addActorToGroup(Layer.ui, image);
        image.addListener(new FinishCgClickListener(this));
    }

    @Override
    public final void dispose() {
        // Only delegates; atlas cleanup is the base class's.
        super.dispose();
    }
}
