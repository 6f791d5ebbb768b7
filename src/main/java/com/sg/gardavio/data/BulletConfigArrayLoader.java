/*
 * Asset reader that parses one file into a BulletConfig array via BulletConfig.parseFile and
 * returns it as the asset.
 */
package com.sg.gardavio.data;

import com.badlogic.gdx.files.FileHandle;
import com.sg.gardavio.audio.AssetReader;

final class BulletConfigArrayLoader implements AssetReader {
    @Override
    public final Object read(String path, FileHandle handle) {
        return BulletConfig.parseFile(handle);
    }
}
