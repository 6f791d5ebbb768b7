/*
 * Holds a phase and a count, and each method adds one to count only when phase equals 3 or 7.
 */
package com.sg.gardavio.data;

import java.io.Serializable;

public final class StepCounter implements Serializable {

   private int phase;
   private int count;

   public final void incrementIfSeven() {
      if(this.phase == 7) {
         ++this.count;
      }
   }

   public final void incrementIfThree() {
      if(this.phase == 3) {
         ++this.count;
      }
   }
}
