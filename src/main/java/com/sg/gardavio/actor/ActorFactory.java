/*
 * Supplies an actor class and pool size; CombatActor.create passes factories to
 * ObjectPool.getPool.
 */
package com.sg.gardavio.actor;

public interface ActorFactory {
    Class getActorClass();

    int getPoolSize();
}
