/*
 * Pools instances of one class each, creates them by reflection, and keeps one pool per class in a
 * static registry that getPool fills on first request. The pool's initial and maximum size are
 * both the requested capacity, and half of it is created up front. When tracking is on, objects
 * handed out are listed in objects until they are freed. minFreeCount records the lowest free
 * count seen at an obtain, and dumpInfo writes it out beside the maximum.
 */
package com.sg.gardavio.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.sg.gardavio.actor.ActorFactory;

import java.lang.reflect.Constructor;

public final class ObjectPool extends Pool {

    private final Class type;
    private boolean tracking = true;
    private int minFreeCount = 0;
    Array objects = new Array();
    private static final ObjectMap pools = new ObjectMap();

    private ObjectPool(Class type, int initialCapacity, boolean tracking) {
        // Capacity serves as both initial size and maximum, so the base pool drops objects freed
        // once its free list is full.
        super(initialCapacity, initialCapacity);

        // Starts at capacity so the first obtain lowers it to the real free count.
        minFreeCount = initialCapacity;

        this.type = type;
        this.tracking = tracking;
        pools.put(type, this);

        // Pre-fills half the capacity, rounded down, so capacity 5 creates 2. Each object is
        // tracked by newObject and removed again by free, so objects starts empty.
        for (int i = 0, n = initialCapacity / 2; i < n; i++) {
            free(newObject());
        }
    }

    public static ObjectPool getPool(ActorFactory factory) {
        return getPool(factory.getActorClass(), factory.getPoolSize());
    }

    public static ObjectPool getPool(Class type, int capacity) {
        // Pools made through this overload do not track handed-out objects.
        return getPool(type, capacity, false);
    }

    public static ObjectPool getPool(Class type, int capacity, boolean tracking) {
        // Capacity and tracking count only when the pool is first made; later calls return the
        // existing pool whatever they pass.
        ObjectPool gPool = (ObjectPool) pools.get(type);
        if (gPool == null) {
            System.err.println("Get GPool Is Null _______  " + type.getName());
            gPool = new ObjectPool(type, capacity, tracking);
            pools.put(type, gPool);
        }
        return gPool;
    }

    public static void dumpInfo() {
        // Written to a local file named GPoolInfo.txt; the first write replaces its contents and
        // each pool line is appended.
        FileHandle fileHandle = Gdx.files.local("GPoolInfo.txt");
        ObjectMap.Values values = pools.values();

        fileHandle.writeString("\r\n_________GPool__________\r\n\r\n", false);

        for (ObjectPool objectPool : (Iterable<ObjectPool>) values) {

            // The registry maps class to pool, so the class is found by a reverse lookup with
            // identity comparison.
            Class itemClass = (Class) pools.findKey(objectPool, true);

            // For a pool made with capacity 20 whose free count once fell to 3, the line is the
            // class name, then 3 / 20.
            String data = itemClass.getName() + "  ___  " + objectPool.minFreeCount + " / " + objectPool.max;

            fileHandle.writeString(data + "\r\n", true);
        }
    }

    private void track(Object object) {
        // The identity check keeps an object from being listed twice, since obtain tracks it after
        // newObject may already have; contains is a linear scan over objects.
        if (tracking && !objects.contains(object, true)) {
            objects.add(object);
        }
    }

    @Override
    public final void free(Object object) {
        // Actors lose their actions and listeners before going back, so a reused actor starts
        // without its old behaviour.
        if (object instanceof Actor) {
            Actor actor = (Actor) object;
            actor.clearActions();
            actor.clearListeners();
        }

        super.free(object);

        // Removal runs even with tracking off; when the object is not listed it has no effect.
        objects.removeValue(object, true);
    }

    @Override
    protected final Object newObject() {
        try {
            // Class.newInstance needs an accessible no-arg constructor; on any failure the code
            // falls back to looking the constructor up.
            Object object = type.newInstance();
            track(object);
            return object;
        } catch (Exception e) {
            Constructor constructor;
            try {
                // A null parameter list asks for the no-arg constructor.
                constructor = type.getConstructor((Class[]) null);
            } catch (Exception e1) {
                try {
                    constructor = type.getDeclaredConstructor((Class[]) null);
                    // A non-public constructor is made accessible so it can still be called.
                    constructor.setAccessible(true);
                } catch (NoSuchMethodException ex) {
                    throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + type.getName());
                }
            }
            try {
                Object object = constructor.newInstance();
                track(object);
                return object;
            } catch (Exception e2) {
                throw new GdxRuntimeException("Unable to create new instance: " + type.getName(), e2);
            }
        }
    }

    @Override
    public final Object obtain() {
        // Sampled before the base pool hands one out, so it is the free count at the moment of the
        // request.
        minFreeCount = Math.min(getFree(), minFreeCount);
        Object object = super.obtain();
        track(object);
        return object;
    }

}
