/*
 * Asset reader that parses a four-group bullet file into the BulletConfig cache and returns
 * Boolean true, since the results live in the cache.
 */
package com.sg.gardavio.data;

import com.badlogic.gdx.files.FileHandle;
import com.sg.gardavio.audio.AssetReader;

final class BulletConfigLoader implements AssetReader {

    @Override
    public final Object read(String path, FileHandle handle) {
        BulletConfig.loadFile(handle);
        return true;
    }
}
