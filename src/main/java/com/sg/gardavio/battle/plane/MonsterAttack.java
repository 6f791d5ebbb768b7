package com.sg.gardavio.battle.plane;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;

/**
 * Callback that makes the monster it runs on die.
 */
final class MonsterAttack implements ActorCallback {
    @Override
    public final boolean act(float delta, Actor actor) {
        ((Monster) actor).die();
        return true;
    }
}
