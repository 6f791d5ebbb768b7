/*
 * Holds one static untyped ObjectMap, created when the class is first initialised.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.utils.ObjectMap;

public final class ObjectCache
{
    private static ObjectMap cache;

    static 
    {
        cache = new ObjectMap();
    }
}
