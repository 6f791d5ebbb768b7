/*
 * Five plane kinds used as actor factories, each mapping to its actor class and pool size; every
 * constant calls ObjectPool.getPool with itself while the enum is initialised.
 */
package com.sg.gardavio.battle.plane;

import com.sg.gardavio.actor.ActorFactory;
import com.sg.gardavio.data.ObjectPool;

public enum PlaneType implements ActorFactory {
    user("主机", 1, 0, UserPlane.class),
    enemy("小兵", 50, 1, Monster.class),
    boss("BOSS", 1, 2, Boss.class),
    wing("僚机", 6, 3, AuxGun.class),
    bomb("保险飞机", 1, 4, SupportPlane.class);
    
    Class shipClass;
    int poolSize;
    String label;
    int typeIndex;
    
    private PlaneType(String label, int size, int type, Class classType) {
        this.label = label;
        this.poolSize = size;
        this.typeIndex = type;
        this.shipClass = classType;
        ObjectPool.getPool(this);
    }

    @Override
    public final Class getActorClass() {
        return this.shipClass;
    }

    @Override
    public final int getPoolSize() {
        return this.poolSize;
    }
}
