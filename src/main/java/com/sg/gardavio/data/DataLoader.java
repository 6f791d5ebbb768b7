/*
 * Reads the packed game database: a header of section names and offsets, then section bodies that
 * are handed, in header order, to the class that parses each one. It also loads and releases
 * animation packs through the reader objects, reads trimmed text lines from assets, and keeps a
 * loaded ActionSet for lookups by action name. names and offsets are filled by readHeader and set
 * to null again once loadDatabase finishes.
 */
package com.sg.gardavio.data;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.gardavio.action.ActionSet;
import com.sg.gardavio.animation.AnimationManager;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.AssetPaths;
import com.sg.gardavio.audio.AssetReader;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public final class DataLoader {
   public static String[] names;
   /**
    * Cumulative end offsets of the sections; section i spans from offsets[i - 1] (or 0 for the
    * first) to offsets[i].
    */
   public static int[] offsets;
   /**
    * Null until loadActions runs; getAction depends on it.
    */
   private static ActionSet actions;
   /**
    * Its read loads a pack through AnimationManager.loadJson; loadPacks passes this reader.
    */
   static final AssetReader jsonReader = new Unloader();
   /**
    * Its read loads a pack through AnimationManager.loadBinary.
    */
   static final AssetReader binaryReader = new Loader();
   /**
    * Order is as listed, with bullet44 before bullet43, so a position in this array need not match
    * the number in the name.
    */
   public static final String[] bulletNames = new String[]{
      "baoxian01",
      "bullet00",
      "bullet01",
      "bullet02",
      "bullet03",
      "bullet04",
      "bullet05",
      "bullet06",
      "bullet07",
      "bullet08",
      "bullet09",
      "bullet10",
      "bullet11",
      "bullet12",
      "bullet13",
      "bullet14",
      "bullet15",
      "bullet16",
      "bullet17",
      "bullet18",
      "bullet19",
      "bullet20",
      "bullet21",
      "bullet22",
      "bullet23",
      "bullet24",
      "bullet25",
      "bullet26",
      "bullet27",
      "bullet28",
      "bullet29",
      "bullet30",
      "bullet31",
      "bullet32",
      "bullet33",
      "bullet34",
      "bullet35",
      "bullet36",
      "bullet37",
      "bullet38",
      "bullet39",
      "bullet40",
      "bullet41",
      "bullet42",
      "bullet44",
      "bullet43",
      "bullet45",
      "bullet46",
      "bullet47",
      "bullet48",
      "bullet49",
      "bullet50",
      "bullet51",
      "bullet52",
      "bullet53",
      "bullet54",
      "bullet55",
      "dijiall",
      "huoli02",
      "huoli03",
      "jiaxie04",
      "jinbi06",
      "jinbi07",
      "jinbi08",
      "zhuanhuan05",
      "zjzd",
      "bumei",
      "jide",
      "kenan",
      "yuantai",
      "zhiyuanji",
      "liaoji1",
      "liaoji2",
      "liaoji3",
      "liaoji4",
      "hongbao"
   };
   public static final String[] bossNames = new String[]{
      "boss1", "boss2", "boss3", "boss4", "boss5", "boss6", "boss7", "boss8", "boss9", "boss10", "boss11", "boss12"
   };
   /**
    * Boss animation packs by 1-based boss number: 1 to 12 are the story stages' bosses, the PK
    * ranks reach up to 24.
    */
   public static final String[] packNames = new String[]{
      "boss1", "boss2", "boss3", "boss4", "boss5", "boss6", "boss7", "boss8", "boss9", "boss10", "boss11", "boss12",
      "boss13", "boss14", "boss15", "boss16", "boss17", "boss18", "boss19", "boss20", "boss21", "boss22", "boss23", "boss24"
   };
   /** The packs the story stage select releases when it closes. */
   public static final String[] stagePacks = bossNames;

   /**
    * Layout: a short that must equal 'A', a short count, count names each with one length byte and
    * UTF-8 bytes, then count int offsets. A wrong marker returns -1 and leaves names and offsets
    * as they were.
    */
   public static int readHeader(DataInputStream in) throws IOException {
      int count = -1;
      char marker = (char)in.readShort();
      if (marker != 'A') {
         System.out.println("file format error");
         return count;
      } else {
         count = in.readShort();
         names = new String[count];
         offsets = new int[count];

         for (int i = 0; i < count; i++) {
            int nameLen = in.read();
            byte[] nameBuf = new byte[nameLen];
            in.readFully(nameBuf);
            names[i] = new String(nameBuf, "UTF-8");
         }

         for (int i = 0; i < count; i++) {
            offsets[i] = in.readInt();
         }

         return count;
      }
   }

   /**
    * Sections are parsed one after another on the same stream, so each parser must consume exactly
    * its own section's bytes, or every later section is read from the wrong position.
    */
   public static void loadDatabase() {
      InputStream is = AssetPaths.internalFile("data/db.pak").read();
      if (is != null) {
         try {
            DataInputStream dis = new DataInputStream(is);
            readHeader(dis);

            for (int i = 0; i < names.length; i++) {
               if (names[i].equals("bullet")) {
                  Bullet.load(dis);
               } else if (names[i].equals("plane")) {
                  AnimationData.loadEnemyAnis(dis);
               } else if (names[i].equals("boss")) {
                  AnimationData.loadBossAnis(dis);
               } else if (names[i].equals("enemy")) {
                  Enemy.load(dis);
               } else if (names[i].equals("upgrade")) {
                  UpgradeLevels.loadUpgrades(dis);
               } else if (names[i].equals(GameText.lookup("achieve"))) {
                  Achievement.load(dis);
               } else if (names[i].equals("user")) {
                  UserConfig.loadUsers(dis);
               } else {
                  if (names[i].equals("story")) {
                     Story.loadStories(dis);
                     continue;
                  }

                  // Unknown section: skip it using the offset table
                  int skipFrom = i == 0 ? 0 : offsets[i - 1];
                  is.skip(offsets[i] - skipFrom);
               }
            }
         } catch (Exception e) {
            System.out.println("read db error!!");
            e.printStackTrace();
         } finally {
            // Closes the pak stream on both success and error.
            StreamUtils.closeQuietly(is);
         }

         // Header arrays are cleared, so they are null until the next readHeader.
         names = null;
         offsets = null;
      }
   }

   /**
    * Packs that AnimationManager already reports as loaded are skipped; the rest load through
    * jsonReader.
    */
   public static void loadPacks(String... names) {
      for (String file : names) {
         if (!AnimationManager.isLoaded(file)) {
            AssetLoader.load(file, jsonReader);
         }
      }
   }

   /**
    * Returns the trimmed, non-empty lines in file order, or null on an IOException. The reader
    * decodes with the platform default charset.
    */
   public static String[] readLines(String path) {
      BufferedReader reader = null;
      Vector<String> lines = new Vector<String>();

      try {
         reader = new BufferedReader(new InputStreamReader(AssetPaths.internalFile(path).read()), 512);

         while (true) {
            String line = reader.readLine();
            if (line == null) {
               String[] arr = new String[lines.size()];
               lines.toArray(arr);
               return arr;
            }

            line = line.trim();
            if (!line.equals("")) {
               lines.add(line);
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      } finally {
         StreamUtils.closeQuietly(reader);
      }
   }

   public static void loadActions(String jsonName) {
      // Replaces any earlier set with the one at the action path for jsonName, passing no reader.
      actions = (ActionSet)AssetLoader.getAsset(AssetPaths.actionPath(jsonName), (AssetReader)null);
   }

   /**
    * Only packs AnimationManager reports as loaded are unloaded, so names that were never loaded
    * are ignored.
    */
   public static void disposePacks(String... names) {
      for (String file : names) {
         if (AnimationManager.isLoaded(file)) {
            AnimationManager.unload(file);
         }
      }
   }

   public static Action getAction(String name) {
      return actions.getAction(name);
   }
}
