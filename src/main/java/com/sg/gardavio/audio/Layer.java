/*
 * Lists six scene layers. Each one is bound at run time to a PausableGroup, which setGroup names
 * after the layer and sets to childrenOnly, so only its children receive input.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.Comparator;

public enum Layer
{
    bottom("bottom", Touchable.childrenOnly), 
    map("map", Touchable.childrenOnly), 
    sprite("sprite", Touchable.childrenOnly), 
    effect("effect", Touchable.childrenOnly), 
    ui("ui", Touchable.childrenOnly), 
    top("top", Touchable.childrenOnly);

    private String name;
    private PausableGroup group;
    private Touchable touchable;
    private Comparator comparator;

    private Layer(String n, Touchable t)
    {
        name = n;
        touchable = t;
    }

    public final PausableGroup getGroup()
    {
        return group;
    }

    /**
     * Needs a non-null group before getGroup is used. Every constant lands in the null case of the
     * switch, so the stored comparator is always null after this call.
     */
    public final void setGroup(PausableGroup g)
    {
        group = g;
        group.setName(name);
        group.setTouchable(touchable);
        YComparator yc = new YComparator(this);
        switch(this)
        {
            case bottom:
            case map:
            case sprite:
            case effect:
            case ui:
            case top:
                yc = null;
                break;

            default:
                break;
        }
        comparator = yc;
    }

    public final Comparator getComparator()
    {
        return comparator;
    }
}
