/*
 * Asset reader that ignores the path and file contents, loads the game database through
 * DataLoader, and returns true as the loaded result.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.files.FileHandle;
import com.sg.gardavio.audio.AssetReader;
import com.sg.gardavio.data.DataLoader;

final class DbInitCallback implements AssetReader {

	final PreloadScreen owner;

	DbInitCallback(PreloadScreen owner) {
		this.owner = owner;
	}

	@Override
	public Object read(String path, FileHandle data) {
		DataLoader.loadDatabase();
		return true;
	}
}
