/*
 * Lets a dragged actor switch touch handling on or off for every enclosing pane that implements
 * this interface, walking from its direct parent up to the root.
 */
package com.badlogic.gdx.scenes.scene2d.ui.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A pane with touch gestures of its own, which must stand aside while a pane inside it is dragged.
 */
public interface GTouchConflictPane {
    /**
     * true lets the pane respond to touches, false stops it.
     */
    void setTouchResponseInvalid(boolean responseInvalid);

    /**
     * Sets the touch response of every conflict pane that holds the actor.
     */
    static void setTouchResponseInvalid(Actor actor, boolean responseInvalid) {
        // Every matching ancestor is set, not only the nearest, so nested panes change together;
        // an actor with no parent changes nothing.
        for (Group parent = actor.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof GTouchConflictPane) {
                ((GTouchConflictPane) parent).setTouchResponseInvalid(responseInvalid);
            }
        }
    }
}
