package com.sg.gardavio.item;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.battle.plane.UserPlane;

/**
 * Filter callback for item pickup detection.
 * <p>
 * Checks if hero is within pickup radius and conditions are met.
 * Stops the scatter action so the fly-to-player movement can start.
 */
final class PickupFilter implements ActorCallback {
    final UserPlane target;
    final int range;

    /**
     * Creates a pickup filter.
     *
     * @param hero   Target hero
     * @param radius Pickup radius (-1 for any distance)
     */
    PickupFilter(UserPlane hero, int radius) {
        target = hero;
        range = radius;
    }

    @Override
    public final boolean act(float delta, Actor actor) {
        boolean pickup = false;
        if (target.getHp() > 0 && !UserPlane.isInvincible()) {
            float dx = target.getX() - actor.getX();
            float dy = target.getY() - actor.getY();
            // A range of -1 skips the distance test. Squared distances avoid a square root, e.g.
            // range 100 accepts dx²+dy² up to 10000.
            if (range == -1 || dx * dx + dy * dy <= range * range) {
                ItemPickup item = (ItemPickup) actor;
                item.removeAction(item.scatterAction);
                item.scatterAction = null;
                pickup = true;
            }
        }
        return pickup;
    }
}
