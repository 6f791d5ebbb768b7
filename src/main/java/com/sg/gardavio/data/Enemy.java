/*
 * Loads a static table of enemy definitions from the data pack's enemy section and returns entries
 * by index. A read error is only logged, which leaves later slots null.
 */
package com.sg.gardavio.data;

import java.io.DataInputStream;

public final class Enemy {
   private int type;
   private String name;
   private boolean boss;
   private int hp;
   private int score;
   private int coin;
   private int size;
   private static Enemy[] enemies;

   public static Enemy getEnemy(int index) {
      return enemies[index];
   }

   /**
    * Record layout: boolean boss, short type, short-length UTF-8 name, ints for hp, score and
    * coin, then one byte size.
    */
   public static void load(DataInputStream stream) {
      try {
         short count = stream.readShort();
         enemies = new Enemy[count];

         for (int i = 0; i < count; i++) {
            enemies[i] = new Enemy();
            enemies[i].boss = stream.readBoolean();
            enemies[i].type = stream.readShort();
            byte[] nameBytes = new byte[stream.readShort()];
            stream.readFully(nameBytes);
            String name = new String(nameBytes, "UTF-8");
            // The literal name "Null" in the data is stored as a null reference.
            enemies[i].name = name.equals("Null") ? null : name;
            enemies[i].hp = stream.readInt();
            enemies[i].score = stream.readInt();
            enemies[i].coin = stream.readInt();
            enemies[i].size = stream.readByte();
         }
      } catch (Exception e) {
         System.out.println("read enemy error!");
      }
   }

   public final int getType() {
      return this.type;
   }

   public final String getName() {
      return this.name;
   }

   public final boolean isBoss() {
      return this.boss;
   }

   public final int getHp() {
      return this.hp;
   }

   public final int getScore() {
      return this.score;
   }

   public final int getCoin() {
      return this.coin;
   }

   public final int getSize() {
      return this.size;
   }
}
