/*
 * Geometry helpers for hit testing that share a static scratch point. setPoint fills it,
 * segmentIntersect and transformPoint overwrite it, and getPointX and getPointY read it back.
 * Because point and the corner buffers are static and reused, read each result before the next
 * call. Calls from several threads would overwrite each other's values. parseInts turns text
 * tokens into int arrays for data loaders.
 */
package com.sg.gardavio.data;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.actor.CombatActor;

public final class GeometryUtils {

   private static final float[] point = new float[2];
   private static final float[] corners = new float[8];
   private static float[] relX = new float[4];
   private static float[] relY = new float[4];
   private static float[] baseX = new float[4];
   private static float[] baseY = new float[4];

   public static float getPointX() {
      return point[0];
   }

   /**
    * Identical points give 0. From (0,0) to (0,1), acos gives 90 and the positive deltaY turns the
    * result into 270.
    */
   public static float angleBetween(float startX, float startY, float endX, float endY) {
      float angle;
      if(startX == endX && startY == endY) {
         angle = 0.0F;
      } else {
         float deltaX = endX - startX;
         float deltaY = endY - startY;
         // radiansToDegrees converts to degrees. acos only covers 0..180, so the sign of deltaY
         // picks the half below.
         angle = MathUtils.radiansToDegrees * (float)Math.acos(deltaX / (float)Math.sqrt(deltaX * deltaX + deltaY * deltaY));
         if(deltaY > 0.0F) {
            angle = 360.0F - angle;
         }
      }

      return angle;
   }

   public static void setPoint(float x, float y) {
      point[0] = x;
      point[1] = y;
   }

   // On a hit the intersection is stored in point[]; each bound allows one unit of slack.
   public static boolean segmentIntersect(float startX1, float startY1, float endX1, float endY1, float startX2, float startY2, float endX2, float endY2) {
      // result is the shared point array, so a hit overwrites whatever setPoint or transformPoint
      // left there. A miss leaves it untouched.
      float[] result = point;
      // These two swaps make start hold the larger x. Whole points are swapped, so each segment
      // keeps its line.
      if(!(startX1 > endX1)) {
         float swap = endX1;
         endX1 = startX1;
         startX1 = swap;
         swap = endY1;
         endY1 = startY1;
         startY1 = swap;
      }

      if(!(startX2 > endX2)) {
         float swap = endX2;
         endX2 = startX2;
         startX2 = swap;
         swap = endY2;
         endY2 = startY2;
         startY2 = swap;
      }

      float deltaX1 = endX1 - startX1;
      float deltaX2 = endX2 - startX2;
      float deltaY1 = endY1 - startY1;
      float deltaY2 = endY2 - startY2;
      // A zero denom means the direction vectors are parallel. That case is reported as no hit.
      float denom = deltaY1 * deltaX2 - deltaY2 * deltaX1;
      boolean hit;
      if(denom == 0.0F) {
         hit = false;
      } else {
         // crossX solves both line equations, each written through its segment's end point. crossY
         // then uses a non-vertical segment, and a non-zero denom ensures deltaX2 is non-zero
         // whenever deltaX1 is zero.
         float crossX = ((endY2 - endY1) * deltaX1 * deltaX2 + deltaY1 * deltaX2 * endX1 - deltaY2 * deltaX1 * endX2) / denom;
         float crossY;
         if(deltaX1 != 0.0F) {
            crossY = (crossX - endX1) * deltaY1 / deltaX1 + endY1;
         } else {
            crossY = (crossX - endX2) * deltaY2 / deltaX2 + endY2;
         }

         // These two swaps make start hold the larger y as well. The bound checks below rely on
         // that.
         if(!(startY1 > endY1)) {
            float swap = endY1;
            endY1 = startY1;
            startY1 = swap;
         }

         if(!(startY2 > endY2)) {
            float swap = endY2;
            endY2 = startY2;
            startY2 = swap;
         }

         // Each check lets the crossing lie up to 1 unit outside a segment's bounding box. A
         // crossing 0.5 past a segment's end therefore still counts as a hit.
         if(!(endX1 - crossX > 1.0F) && !(crossX - startX1 > 1.0F) && !(endY1 - crossY > 1.0F) && !(crossY - startY1 > 1.0F) && !(endX2 - crossX > 1.0F) && !(crossX - startX2 > 1.0F) && !(endY2 - crossY > 1.0F) && !(crossY - startY2 > 1.0F)) {
            result[0] = crossX;
            result[1] = crossY;
            hit = true;
         } else {
            hit = false;
         }
      }

      return hit;
   }

   /**
    * Treats point[] as a local offset and rotates and scales it about the actor's origin, then
    * stores the parent-space result back in point[]. Example: an actor at (10,20) with origin
    * (5,5), rotation 90 and point (5,0) maps the point to (20,25).
    */
   public static float[] transformPoint(Actor actor) {
      float anchorX = actor.getX() + point[0];
      float anchorY = actor.getY() + point[1];
      float originX = actor.getOriginX() - point[0];
      float originY = actor.getOriginY() - point[1];
      float scaleX = actor.getScaleX();
      float scaleY = actor.getScaleY();
      float rotation = actor.getRotation();
      float relX = -originX;
      float relY = -originY;
      float baseX = anchorX - relX;
      float baseY = anchorY - relY;
      if(scaleX != 1.0F || scaleY != 1.0F) {
         relX *= scaleX;
         relY *= scaleY;
      }

      if(rotation != 0.0F) {
         float cos = MathUtils.cosDeg(rotation);
         float sin = MathUtils.sinDeg(rotation);
         point[0] = cos * relX - sin * relY + baseX;
         point[1] = sin * relX + cos * relY + baseY;
      } else {
         point[0] = relX + baseX;
         point[1] = relY + baseY;
      }

      return point;
   }

   /**
    * bounds is (x, y, width, height). Corners are written in the order (x,y), (x+w,y), (x+w,y+h),
    * (x,y+h) into the caller's array, which needs at least 8 slots. Each corner is then scaled and
    * rotated about local (0,0), and the actor's position is added.
    */
   public static float[] computeCorners(CombatActor actor, int[] bounds, float[] corners) {
      corners[6] = corners[0] = bounds[0];
      corners[3] = corners[1] = bounds[1];
      corners[4] = corners[2] = corners[0] + bounds[2];
      corners[7] = corners[5] = corners[1] + bounds[3];
      float savedOriginX = actor.getOriginX();
      float savedOriginY = actor.getOriginY();
      // Zeroing the origin makes the pivot the actor's local (0,0) and each baseX and baseY the
      // actor's position. The saved origin is put back at the end.
      actor.setOrigin(0.0F, 0.0F);
      float scaleX = actor.getScaleX();
      float scaleY = actor.getScaleY();
      float rotation = actor.getRotation();

      int i;
      for(i = 0; i < 4; ++i) {
         float vx = corners[i * 2];
         float vy = corners[i * 2 + 1];
         relX[i] = vx - actor.getOriginX();
         relY[i] = vy - actor.getOriginY();
         baseX[i] = vx + actor.getX() - relX[i];
         baseY[i] = vy + actor.getY() - relY[i];
         if(scaleX != 1.0F || scaleY != 1.0F) {
            relX[i] *= scaleX;
            relY[i] *= scaleY;
         }
      }

      if(rotation != 0.0F) {
         float cos = MathUtils.cosDeg(rotation);
         float sin = MathUtils.sinDeg(rotation);

         for(i = 0; i < 4; ++i) {
            corners[i * 2] = cos * relX[i] - sin * relY[i] + baseX[i];
            corners[i * 2 + 1] = sin * relX[i] + cos * relY[i] + baseY[i];
         }
      } else {
         for(i = 0; i < 4; ++i) {
            corners[i * 2] = relX[i] + baseX[i];
            corners[i * 2 + 1] = relY[i] + baseY[i];
         }
      }

      actor.setOrigin(savedOriginX, savedOriginY);
      return corners;
   }

   public static int[] parseInts(String[] args) {
      return parseIntsRange(args, 0, args.length);
   }

   public static int[] parseIntsFrom(String[] args, int start) {
      return parseIntsRange(args, start, args.length);
   }

   /**
    * Returns end - start values. A start past end throws NegativeArraySizeException, and tokens
    * are not trimmed, so " 5" throws NumberFormatException.
    */
   private static int[] parseIntsRange(String[] args, int start, int end) {
      int[] result = new int[end - start];

      for(int i = 0; i < result.length; ++i) {
         result[i] = Integer.parseInt(args[i + start]);
      }

      return result;
   }

   public static float getPointY() {
      return point[1];
   }
}
