/*
 * Parses a wave script text file into Wave entries, where each "[name]" header opens an entry
 * whose "key = value" lines run until "- end -". load scans ahead to the first header, then for
 * each header creates a Wave and passes the same reader to parseFields. parseFields consumes lines
 * up to the end marker, so the outer loop resumes right after it. Keys an entry leaves out keep
 * default values of zero, false or null, and the loader field lets the asset system call load.
 */
package com.sg.gardavio.data;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.gardavio.audio.AssetReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public final class Wave {
   /**
    * Set from the header text first; a later "name" key in the body overwrites it, and the value
    * "null" clears it.
    */
   private String name;
   private String action;
   private int model;
   private int x;
   private int y;
   private int num;
   private int offX;
   private int offY;
   private int pos;
   private float delay;
   private float waitTime;
   private boolean waitPrev;
   /**
    * Reader that turns an asset file into a Wave array through load.
    */
   public static AssetReader loader = new WaveLoader();

   // Reads "key = value" lines until "- end -" or end of input
   private void parseFields(BufferedReader reader) {
      try {
         while (true) {
            String line = reader.readLine();
            if (line == null) {
               return;
            }

            line = line.trim();
            if (!line.equals("")) {
               if (line.equals("- end -")) {
                  return;
               }

               // Lines starting with '-' other than the end marker are ignored.
               if (line.charAt(0) != '-') {
                  int sepIdx = line.indexOf("=");
                  // A line without '=' is printed and skipped.
                  if (sepIdx < 0) {
                     System.out.println(line);
                  } else {
                     // Splits at the first '=', e.g. "delay = 1.5" gives key "delay" and value
                     // "1.5"; keys not listed below are ignored.
                     String key = line.substring(0, sepIdx).trim();
                     String value = line.substring(sepIdx + 1).trim();
                     if (key.equals("name")) {
                        this.name = value.equals("null") ? null : value;
                     } else if (key.equals("pos")) {
                        this.pos = Integer.parseInt(value);
                     } else if (key.equals("x")) {
                        this.x = Integer.parseInt(value);
                     } else if (key.equals("y")) {
                        this.y = Integer.parseInt(value);
                     } else if (key.equals("model")) {
                        this.model = Integer.parseInt(value);
                     } else if (key.equals("num")) {
                        this.num = Integer.parseInt(value);
                     } else if (key.equals("action")) {
                        this.action = value;
                     } else if (key.equals("waitPrev")) {
                        this.waitPrev = Boolean.parseBoolean(value);
                     } else if (key.equals("delay")) {
                        this.delay = Float.parseFloat(value);
                     } else if (key.equals("waitTime")) {
                        this.waitTime = Float.parseFloat(value);
                     } else if (key.equals("offX")) {
                        this.offX = Integer.parseInt(value);
                     } else if (key.equals("offY")) {
                        this.offY = Integer.parseInt(value);
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns the entries in file order, an empty array if the file has no header, or null after an
    * IOException.
    */
   public static Wave[] load(FileHandle file) {
      BufferedReader reader = null;
      InputStream stream = null;

      Wave[] arr;
      try {
         stream = file.read();
         reader = new BufferedReader(new InputStreamReader(stream), 512);
         Vector vec = new Vector();

         // Skip ahead to the first "[section]" header
         String line;
         // Leaves line holding the first header, or null if none exists, in which case the loop
         // below never runs.
         do {
            line = reader.readLine();
            if (line == null) {
               break;
            }

            line = line.trim();
         } while (line.equals("") || line.charAt(0) != '[');

         // The first header is already in line, so it is handled before any further read.
         for (; line != null; line = reader.readLine()) {
            line = line.trim();
            // A line counts as a header only if it starts with '[' and ends with ']'; "[]" gives
            // an entry with an empty name.
            if (!line.equals("") && line.charAt(0) == '[' && line.charAt(line.length() - 1) == ']') {
               Wave w = new Wave();
               w.name = line.substring(1, line.length() - 1);
               w.parseFields(reader);
               vec.add(w);
            }
         }

         arr = new Wave[vec.size()];
         vec.toArray(arr);
         return arr;
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         StreamUtils.closeQuietly(stream);
      }

      // Reached only after an IOException, since the success path returns inside the try block.
      if (reader != null) {
         try {
            reader.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      arr = null;
      return arr;
   }

   public final int getPos() {
      return this.pos;
   }

   public final int getX() {
      return this.x;
   }

   public final int getY() {
      return this.y;
   }

   public final int getModel() {
      return this.model;
   }

   public final boolean isWaitPrev() {
      return this.waitPrev;
   }

   public final float getDelay() {
      return this.delay;
   }

   public final String getAction() {
      return this.action;
   }

   public final int getNum() {
      return this.num;
   }

   public final int getOffX() {
      return this.offX;
   }

   public final int getOffY() {
      return this.offY;
   }

   public final float getWaitTime() {
      return this.waitTime;
   }
}
