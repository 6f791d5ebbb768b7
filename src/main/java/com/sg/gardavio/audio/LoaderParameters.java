package com.sg.gardavio.audio;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Loader parameters carrying the reader used by the loader.
 */
final class LoaderParameters extends AssetLoaderParameters {

    /**
     * Must be set before loading starts, since the loader reads through it.
     */
    AssetReader reader;

    private LoaderParameters() {
    }

    // Package access constructor; the argument is ignored.
    LoaderParameters(byte unused) {
        this();
    }
}
