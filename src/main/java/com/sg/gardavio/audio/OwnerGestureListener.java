/*
 * Passes scene2d gesture events on to the GameScreen given at construction, dropping all event
 * data except the tap count.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class OwnerGestureListener extends ActorGestureListener
{

    OwnerGestureListener(GameScreen owner)
    {
        super();
        this.owner = owner;
    }

    public final void fling(InputEvent event, float velocityX, float velocityY, int button)
    {
        owner.onFling();
    }

    /**
     * The owner's boolean is returned unchanged; true tells the gesture handling that the long
     * press was consumed.
     */
    public final boolean longPress(Actor actor, float x, float y)
    {
        return owner.onLongPress();
    }

    public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY)
    {
        owner.onPan();
    }

    public final void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2)
    {
        owner.onPinch();
    }

    /**
     * count is the number of taps in the current sequence, e.g. 2 for a double tap; position and
     * button are not passed on.
     */
    public final void tap(InputEvent e, float x, float y, int count, int button)
    {
        owner.onTap(count);
    }

    public final void zoom(InputEvent event, float initialDistance, float distance)
    {
        owner.onZoom();
    }

    /**
     * Set once in the constructor. Every callback uses it, so it must not be null.
     */
    final GameScreen owner;
}
