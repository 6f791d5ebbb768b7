package com.sg.gardavio.battle.hud;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 * Package-private data with no methods, one entry per named atlas region.
 */
public final class RegionEntry {

    int startTime;
    int endTime;
    int loopCount;
    int speed;
    int delay;
    String name;
    AtlasRegion region;
    // One decoration of data/dec/<i>.json, as ScrollingStrip reads and draws it.
    int id;
    int x;
    int y;
    int transMode;
    int rotation;
    String exData;
}
