package com.sg.gardavio.audio;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * Asset loader implementation. The asset is read in the async method by the reader taken from the
 * parameters and returned by the sync method.
 */
public final class ParameterizedAssetLoader extends AsynchronousAssetLoader {

    /**
     * Holds the result between the async and sync steps; one field serves every asset this loader
     * reads.
     */
    private Object loadedAsset;

    public ParameterizedAssetLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public final Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return null;
    }

    @Override
    public final void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        // Parameters must be LoaderParameters with a reader set; any other parameter fails the
        // cast, and null parameters or a null reader throw.
        loadedAsset = ((LoaderParameters) parameter).reader.read(fileName, file);
    }

    @Override
    public final Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        // Returns whatever the last async step read.
        return loadedAsset;
    }
}
