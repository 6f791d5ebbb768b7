/*
 * A scene2d group that skips its act step while paused, so its children's actions stop too;
 * drawing continues as normal.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.scenes.scene2d.Group;

public class PausableGroup extends Group
{
    private boolean paused;

    public void setPaused(boolean p)
    {
        paused = p;
    }

    public void act(float delta)
    {
        if(!paused) super.act(delta);
    }
}
