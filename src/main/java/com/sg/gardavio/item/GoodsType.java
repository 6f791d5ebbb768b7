package com.sg.gardavio.item;

import com.sg.gardavio.actor.ActorFactory;
import com.sg.gardavio.data.ObjectPool;

/**
 * Factory enum for creating collectible item instances.
 * <p>
 * Registered with the object pool system to manage item lifecycle.
 *
 * @see ItemPickup
 */
public enum GoodsType implements ActorFactory {
    goods("goods", ItemPickup.class);

    String name;
    int unused;
    Class type;

    GoodsType(String name, Class type) {
        this.name = name;
        this.unused = 0;
        this.type = type;
        // Runs when the enum constant is created, so the pool is registered on first use of
        // GoodsType.
        ObjectPool.getPool(this);
    }

    @Override
    public final Class getActorClass() {
        return this.type;
    }

    @Override
    public final int getPoolSize() {
        // The same size for every constant.
        return 300;
    }
}
