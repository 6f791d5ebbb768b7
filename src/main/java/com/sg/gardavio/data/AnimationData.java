/*
 * Loads two static tables of animation records, one for enemies and one for bosses, from a binary
 * stream and hands them out by index. Each loader reads a short count, then for each record a run
 * of UTF-8 strings in a fixed order, each prefixed by its byte length as a short. The literal text
 * "Null" marks an absent value and leaves that field null. Boss records parse their rectangle
 * lists from text, while each enemy record carries one rectangle read as four raw shorts. Both
 * tables stay null until their loader has run.
 */
package com.sg.gardavio.data;

import com.sg.gardavio.audio.Strings;

import java.io.DataInputStream;
import java.lang.reflect.Array;

public final class AnimationData {

   private static AnimationData[] enemyAnis;
   private static AnimationData[] bossAnis;
   private String name;
   private String altName;
   private int[][] frameRects;
   private int[][] attackRects;
   private String imageFile;
   private String[] tags;


   /**
    * The index must fall within the count read by loadEnemyAnis, and the table must already be
    * loaded.
    */
   public static AnimationData getEnemyAni(int idx) {
      return enemyAnis[idx];
   }

   /**
    * Per enemy it reads the alternate name, four shorts for one frame rectangle, the image file
    * name and a comma-separated tag list. On any exception the error is printed and loading stops,
    * so earlier entries stay filled and later ones stay null.
    */
   public static void loadEnemyAnis(DataInputStream stream) {
      try {
         short count = stream.readShort();
         enemyAnis = new AnimationData[count];

         for(int i = 0; i < count; ++i) {
            enemyAnis[i] = new AnimationData();
            // Every enemy entry gets this same fixed name, and only altName comes from the stream.
            enemyAnis[i].name = "dijiall";
            // readFully blocks until exactly the prefixed number of bytes arrives, or throws
            // EOFException, which the catch below handles.
            byte[] data = new byte[stream.readShort()];
            stream.readFully(data);
            String text = new String(data, "UTF-8");
            enemyAnis[i].altName = text.equals("Null")?null:text;
            // This is the same as new int[1][4]. The enemy's single rectangle becomes the only
            // row.
            int[] dims = new int[]{1, 4};
            int[][] rects = (int[][]) Array.newInstance(Integer.TYPE, dims);
            rects[0][0] = stream.readShort();
            rects[0][1] = stream.readShort();
            rects[0][2] = stream.readShort();
            rects[0][3] = stream.readShort();
            enemyAnis[i].frameRects = rects;
            byte[] data2 = new byte[stream.readShort()];
            stream.readFully(data2);
            enemyAnis[i].imageFile = new String(data2, "UTF-8");
            byte[] data3 = new byte[stream.readShort()];
            stream.readFully(data3);
            text = new String(data3, "UTF-8");
            // When the tag field is "Null", tags stays null rather than becoming an empty array.
            if(!text.equals("Null")) {
               String[] tagList = Strings.split(text, ",");
               enemyAnis[i].tags = tagList;
            }
         }
      } catch (Exception err) {
         System.err.println("read enemyAni error!");
         err.printStackTrace();
      }
   }

   public static AnimationData getBossAni(int idx) {
      return bossAnis[idx];
   }

   /**
    * Boss records add a name and attack rectangles to the enemy layout. The order is name,
    * altName, frame rectangles, attack rectangles, image file, tags. In a rectangle field "/"
    * separates rectangles and "," separates their numbers, so "0,0,32,48/32,0,32,48" gives two
    * rows of four ints.
    */
   public static void loadBossAnis(DataInputStream stream) {
      try {
         short count = stream.readShort();
         bossAnis = new AnimationData[count];

         for(int i = 0; i < count; ++i) {
            bossAnis[i] = new AnimationData();
            byte[] data = new byte[stream.readShort()];
            stream.readFully(data);
            String text = new String(data, "UTF-8");
            bossAnis[i].name = text.equals("Null")?null:text;
            byte[] data2 = new byte[stream.readShort()];
            stream.readFully(data2);
            text = new String(data2, "UTF-8");
            bossAnis[i].altName = text.equals("Null")?null:text;
            byte[] data3 = new byte[stream.readShort()];
            stream.readFully(data3);
            String field = new String(data3, "UTF-8");
            if(!field.equals("Null")) {
               String[] splits = Strings.split(field, "/");

               int[][] rects = new int[splits.length][];

               for(int j = 0; j < splits.length; ++j) {
                  // A non-numeric token makes parseInt throw, which ends the whole load in the
                  // catch below.
                  rects[j] = GeometryUtils.parseInts(Strings.split(splits[j], ","));
               }

               bossAnis[i].frameRects = rects;
            }

            byte[] data4 = new byte[stream.readShort()];
            stream.readFully(data4);
            field = new String(data4, "UTF-8");
            if(!field.equals("Null")) {
               String[] splits = Strings.split(field, "/");

               int[][] rects = new int[splits.length][];

               for(int j = 0; j < splits.length; ++j) {
                  rects[j] = GeometryUtils.parseInts(Strings.split(splits[j], ","));
               }

               bossAnis[i].attackRects = rects;
            }

            byte[] data5 = new byte[stream.readShort()];
            stream.readFully(data5);
            bossAnis[i].imageFile = new String(data5, "UTF-8");
            byte[] data6 = new byte[stream.readShort()];
            stream.readFully(data6);
            field = new String(data6, "UTF-8");
            if(!field.equals("Null")) {
               String[] tagList = Strings.split(field, ",");
               bossAnis[i].tags = tagList;
            }
         }

      } catch (Exception err) {
         System.err.println("read bossAni error!");
         err.printStackTrace();
      }
   }

   public final String getName() {
      return this.name;
   }

   public final String getAltName() {
      return this.altName;
   }

   /**
    * Returns the record's own array, so a caller that changes it changes the shared table entry.
    */
   public final int[][] getFrameRects() {
      return this.frameRects;
   }

   public final int[][] getAttackRects() {
      return this.attackRects;
   }

   public final String getImageFile() {
      return this.imageFile;
   }

   public final String[] getTags() {
      return this.tags;
   }
}
