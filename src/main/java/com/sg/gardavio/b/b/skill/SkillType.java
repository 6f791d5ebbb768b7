/*
 * Registry of the six projectile kinds, each tying together a key, a pool size, a slot and the
 * actor class used to build it through ActorFactory. Each constant's constructor requests its pool
 * from ObjectPool as the enum initialises. getPoolSize reports the count, for example 500 for
 * common.
 */
package com.sg.gardavio.b.b.skill;

import com.sg.gardavio.actor.ActorFactory;
import com.sg.gardavio.data.ObjectPool;

public enum SkillType implements ActorFactory {
    common("common", 500, 0, CommonSkill.class),
    track("track", 50, 1, TrackSkill.class),
    speed("speed", 500, 2, SpeedSkill.class),
    parent("parent", 1, 3, ParentSkill.class),
    laser("laser", 20, 4, LaserSkill.class),
    Bomb("bomb", 1, 5, BombSkill.class);

    int count;
    Class actorClass;
    String key;
    int slot;


    SkillType(String key, int count, int slot, Class actorClass) {
        this.key = key;
        this.count = count;
        this.slot = slot;
        this.actorClass = actorClass;
        ObjectPool.getPool(this);
    }

    @Override
    public final Class getActorClass() {
        return this.actorClass;
    }

    @Override
    public final int getPoolSize() {
        return this.count;
    }
}
