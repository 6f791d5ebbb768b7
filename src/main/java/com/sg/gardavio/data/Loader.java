/*
 * Asset reader whose read loads the pack at path through AnimationManager.loadBinary, ignores the
 * file handle and returns Boolean true as its result.
 */
package com.sg.gardavio.data;

import com.badlogic.gdx.files.FileHandle;
import com.sg.gardavio.animation.AnimationManager;
import com.sg.gardavio.audio.AssetReader;

final class Loader implements AssetReader {
   @Override
   public final Object read(String path, FileHandle file) {
      AnimationManager.loadBinary(path);
      return true;
   }
}
