package com.sg.gardavio.item;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.battle.plane.UserPlane;

/**
 * Callback run when the item reaches the hero.
 * <p>
 * Hands the item to the hero and removes it from the game.
 */
final class PickupCallback implements ActorCallback {
    @Override
    public final boolean act(float delta, Actor item) {
        ItemPickup pickup = (ItemPickup) item;
        UserPlane hero = SceneLayers.getHero();
        // The hero collects the item before release, while the item still holds its type and
        // state.
        hero.collect(pickup);
        pickup.release();
        return false;
    }
}
