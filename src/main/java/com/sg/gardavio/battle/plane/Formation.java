/*
 * Groups the planes of one wave. spawn creates wave.getNum() planes of the given type, adds each
 * to the character layer, links it back through setFormation and staggers it by the wave's offsets
 * and wait time. count keeps the spawned number while removeMember only shrinks members, so
 * getCount can exceed the planes still held and getMember must use an index below the current
 * size.
 */
package com.sg.gardavio.battle.plane;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.sg.gardavio.actor.CombatActor;
import com.sg.gardavio.data.DataLoader;
import com.sg.gardavio.data.Wave;
import com.sg.gardavio.battle.hud.SceneLayers;

public final class Formation {
    private int ticks;
    private int count;
    /**
     * Ordered array with an initial capacity of 4.
     */
    private final Array members = new Array(true, 4);

    public final int getCount() {
        return this.count;
    }

    public final BasePlane getMember(int index) {
        return (BasePlane) members.get(index);
    }

    public final void removeMember(BasePlane plane) {
        members.removeValue(plane, true);
    }

    public final void spawn(PlaneType planeType, Wave wave) {
        count = wave.getNum();
        for (int i = 0; i < count; i++) {
            BasePlane monster = (BasePlane) CombatActor.create(planeType);
            SceneLayers.addCharacter(monster);
            monster.setFormation(this);
            monster.setType(wave.getModel());
            members.add(monster);
            // The x coordinate comes from the wave's x field plus offX * i, and is then scaled by
            // 1.3076923.
            monster.setPosition((wave.getX() + wave.getOffX() * i) * 1.3076923F, wave.getY() + wave.getOffY() * i);
            Action loadAction = DataLoader.getAction(wave.getAction());
            // Each member waits waitTime * i before its action starts; with a wait time of 0.3 the
            // third member (i = 2) starts after 0.6.
            monster.addAction(Actions.sequence(Actions.delay(wave.getWaitTime() * i), loadAction));
        }
    }

    public final void tick() {
        ticks++;
    }
}
