/*
 * Input listener that PopButton attaches to handle clicks. A press greys the button and plays a
 * sound, a release restores white, and a completed click runs the ActionListener. The three steps
 * arrive in that order from scene2d's ClickListener.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.audio.SoundManager;

final class ButtonClickListener extends ClickListener {
    final PopButton button;
    final String sound;
    final ActionListener callback;

    ButtonClickListener(PopButton button, String sound, ActionListener callback) {
        this.button = button;
        this.sound = sound;
        this.callback = callback;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.callback.onAction();
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.GRAY);
        // A null or empty sound falls back to anjian.ogg; PopButton.setClickListener passes
        // sure.ogg instead.
        if (this.sound == null || this.sound.equals("")) {
            SoundManager.playSound("anjian.ogg");
        } else {
            SoundManager.playSound(this.sound);
        }
        // Returning the superclass result lets ClickListener track the press, which scene2d needs
        // before it delivers touchUp and clicked.
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // super.touchUp fires clicked, so the callback runs while the button is still grey. The
        // colour is then reset even when the release lands outside the button.
        this.button.setColor(Color.WHITE);
    }
}
