package com.sg.gardavio.audio;

import com.badlogic.gdx.files.FileHandle;

/**
 * Reads an asset from its file handle; handed to the loader through its parameters.
 */
public interface AssetReader {

    /**
     * Called in the loader's async step with the asset name and its resolved handle; the result
     * becomes the loaded asset.
     */
    Object read(String file, FileHandle fh);
}
