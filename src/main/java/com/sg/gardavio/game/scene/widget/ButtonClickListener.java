package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.audio.SoundManager;

/**
 * Greys the button while it is pressed, plays a sound on press and runs the callback on click.
 */
final class ButtonClickListener extends ClickListener {
    final PopButton button;
    final String sound;
    final ActionListener callback;

    ButtonClickListener(PopButton popButton, String str, ActionListener actionListener) {
        this.button = popButton;
        this.sound = str;
        this.callback = actionListener;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        super.clicked(inputEvent, f, f2);
        // The callback runs after ClickListener's bookkeeping and must not be null.
        this.callback.onAction();
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final boolean touchDown(InputEvent inputEvent, float f, float f2, int i, int i2) {
        this.button.setColor(Color.GRAY);
        // A null or empty sound falls back to the default click sound.
        if (this.sound == null || this.sound.equals("")) {
            SoundManager.playSound("anjian.ogg");
        } else {
            SoundManager.playSound(this.sound);
        }
        return super.touchDown(inputEvent, f, f2, i, i2);
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final void touchUp(InputEvent inputEvent, float f, float f2, int i, int i2) {
        super.touchUp(inputEvent, f, f2, i, i2);
        // White is restored on every release, including outside the button, where clicked does not
        // fire.
        this.button.setColor(Color.WHITE);
    }
}
