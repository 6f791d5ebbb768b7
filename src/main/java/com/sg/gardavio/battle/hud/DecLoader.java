/*
 * Reads a stage's decoration data into a new ScrollingStrip kept in GameState.panel, which
 * GameState.enter later gives an atlas, and returns Boolean true.
 */
package com.sg.gardavio.battle.hud;

import com.badlogic.gdx.files.FileHandle;
import com.sg.gardavio.audio.AssetReader;

final class DecLoader
        implements AssetReader {

    @Override
    public final Object read(String name, FileHandle file) {
        GameState.panel = new ScrollingStrip();
        ScrollingStrip.loadEntries(GameState.panel, file);
        System.out.println("load dec============"
                + file.file().getName());
        return Boolean.valueOf(true);
    }
}
