/*
 * Loads a static table of bullet definitions from the data pack's bullet section and returns
 * entries by index. Each record must be read in exact field order, since the stream carries no
 * per-record length.
 */
package com.sg.gardavio.data;

import java.io.DataInputStream;

public final class Bullet {
   private int kind;
   private int speed;
   private int damage;
   private int width;
   private int height;
   private String texture;
   private boolean piercing;
   private boolean extraFlag;
   private int range;
   private static Bullet[] bullets;

   public static Bullet getBullet(int index) {
      return bullets[index];
   }

   /**
    * Record layout: byte kind, short-length UTF-8 texture name, shorts for speed, damage, width
    * and height, two booleans, then a short range. A read error is only logged, which leaves later
    * slots null.
    */
   public static void load(DataInputStream stream) {
      try {
         short count = stream.readShort();
         bullets = new Bullet[count];

         for (int i = 0; i < count; i++) {
            bullets[i] = new Bullet();
            bullets[i].kind = stream.readByte();
            byte[] nameBytes = new byte[stream.readShort()];
            stream.readFully(nameBytes);
            bullets[i].texture = new String(nameBytes, "UTF-8");
            bullets[i].speed = stream.readShort();
            bullets[i].damage = stream.readShort();
            bullets[i].width = stream.readShort();
            bullets[i].height = stream.readShort();
            bullets[i].piercing = stream.readBoolean();
            // Has to be read even though no getter returns it, so that range is taken from the
            // right bytes.
            bullets[i].extraFlag = stream.readBoolean();
            bullets[i].range = stream.readShort();
         }
      } catch (Exception e) {
         System.out.println("read bullet error!");
      }
   }

   public final int getKind() {
      return this.kind;
   }

   public final int getSpeed() {
      return this.speed;
   }

   public final int getDamage() {
      return this.damage;
   }

   public final int getWidth() {
      return this.width;
   }

   public final int getHeight() {
      return this.height;
   }

   public final String getTexture() {
      return this.texture;
   }

   public final boolean isPiercing() {
      return this.piercing;
   }

   public final int getRange() {
      return this.range;
   }
}
