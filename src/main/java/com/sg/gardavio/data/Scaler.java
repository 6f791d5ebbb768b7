/*
 * Two identical helpers, each multiplying an int by 4 (25 gives 100), with overflow wrapping as
 * int arithmetic does.
 */
package com.sg.gardavio.data;

import java.io.Serializable;

public final class Scaler implements Serializable {
   public Scaler() {
   }

   public static int scaleFour(int x) {
      return x * 4;
   }

   public static int scaleFourAlt(int x) {
      return x * 4;
   }
}
