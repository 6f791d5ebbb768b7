/*
 * Sorts actors by ascending y position, e.g. y 10 comes before y 20, and equal positions compare
 * as 0. Both arguments must be Actors, or the cast fails.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

final class YComparator implements Comparator
{

    YComparator(Layer layer)
    {
        super();
        this.layer = layer;
    }

    public final int compare(Object objA, Object objB)
    {
        Actor actorA = (Actor)objA;
        Actor actorB = (Actor)objB;
        return actorA.getY() < actorB.getY() ? -1 : actorA.getY() > actorB.getY() ? 1 : 0;
    }

    final Layer layer;
}
