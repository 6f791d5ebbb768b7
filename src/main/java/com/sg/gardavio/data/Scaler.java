package com.sg.gardavio.data;

import java.io.Serializable;

public final class Scaler implements Serializable {
   /**
    * Creating an instance runs GameState.initialize as a side effect.
    */
   public Scaler() {
      GameState.initialize();
   }

   /**
    * For example, 3 becomes 12.
    */
   public static int scaleFour(int x) {
      return x * 4;
   }

   public static int scaleFourAlt(int x) {
      return x * 4;
   }
}
