/*
 * Passes scene2d input events on to a GameScreen. Touch events and key up/down go to the owner
 * instance, while enter, exit, key typing, mouse moves and scrolling call static GameScreen
 * methods and ignore the owner. Only touch coordinates and the pointer are passed on, truncated to
 * int.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class OwnerInputListener extends InputListener
{
    OwnerInputListener(GameScreen owner)
    {
        super();
        this.owner = owner;
    }

    public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor)
    {
        GameScreen.onMouseEnter();
    }

    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
    {
        GameScreen.onMouseExit();
    }

    public final boolean keyDown(InputEvent event, int keycode)
    {
        return owner.onKeyDown();
    }

    public final boolean keyTyped(InputEvent event, char character)
    {
        return GameScreen.onKeyTyped();
    }

    public final boolean keyUp(InputEvent event, int keycode)
    {
        return owner.onKeyUp();
    }

    public final boolean mouseMoved(InputEvent event, float x, float y)
    {
        return GameScreen.onMouseMoved();
    }

    public final boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY)
    {
        return GameScreen.onScrolled();
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        // The cast truncates toward zero, e.g. 12.9 becomes 12 and -0.5 becomes 0. Returning true
        // makes scene2d send this pointer's later touchDragged and touchUp events to this
        // listener.
        return owner.onTouchDown((int) x, (int)y, pointer);
    }

    public final void touchDragged(InputEvent event, float x, float y, int pointer)
    {
        owner.onTouchDragged((int) x, (int)y, pointer);
    }

    public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        // Position, pointer and button are all dropped here.
        owner.onTouchUp();
    }

    final GameScreen owner;
}
