/*
 * Asset reader used by PreloadScreen for the action script file; it wraps the loaded file handle
 * in a new ActionSet and returns it, ignoring the path.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.files.FileHandle;
import com.sg.gardavio.action.ActionSet;
import com.sg.gardavio.audio.AssetReader;

final class FileLoaderCallback implements AssetReader {

	final PreloadScreen owner;

	FileLoaderCallback(PreloadScreen owner) {
		this.owner = owner;
	}

	@Override
	public Object read(String path, FileHandle data) {
		return new ActionSet(data);
	}
}
