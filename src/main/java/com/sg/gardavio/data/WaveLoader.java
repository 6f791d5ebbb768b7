/*
 * Asset reader that returns Wave.load for the file handle, a Wave array or null, and ignores path.
 */
package com.sg.gardavio.data;

import com.badlogic.gdx.files.FileHandle;
import com.sg.gardavio.audio.AssetReader;

final class WaveLoader implements AssetReader {
   @Override
   public final Object read(String path, FileHandle file) {
      return Wave.load(file);
   }
}
