/*
 * Holds a static table of achievements read from a binary data section, tracks an unlocked and a
 * rewarded flag for each, and grants rewards. load must run before any other static method, since
 * they all walk the 100-slot array it builds. save and loadState write and read the flag pairs in
 * the same slot order. unlock marks an entry and shows its title banner, and claimReward applies
 * the reward once, shows a tip and saves slot 0. getState folds the two flags into 0, 1 or 2,
 * which isTypeDone and countUnlocked filter on.
 */
package com.sg.gardavio.data;

import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.intro.TipBanner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Achievement {
   private String title;
   private String description;
   private boolean unlocked;
   private boolean rewarded;
   private int rewardType;
   private int amount;
   private int tab;
   /**
    * Always 100 slots after load, whatever the section's entry count.
    */
   private static Achievement[] achievements;
   /**
    * Entry count as read from the section header; getCount returns this, not the slot count of
    * 100.
    */
   private static int count;

   public static int getCount() {
      return count;
   }

   public static Achievement getAchievement(int index) {
      return achievements[index];
   }

   /**
    * Each entry holds a short-length UTF-8 title and description, a byte reward type, a short
    * amount and an int tab. Only the first min(size, 100) entries get data. A read error is
    * only logged, which can leave the table partly filled.
    */
   public static void load(DataInputStream stream) {
      try {
         short size = (short)(count = stream.readShort());
         // Fixed number of slots; only the first "size" entries are read from the stream
         achievements = new Achievement[100];

         for (int i = 0; i < achievements.length; i++) {
            achievements[i] = new Achievement();
            // Slots at or past size keep default values: null title and description, and zero
            // reward type, amount and tab.
            if (i < size) {
               byte[] titleBytes = new byte[stream.readShort()];
               stream.readFully(titleBytes);
               achievements[i].title = new String(titleBytes, "UTF-8");
               byte[] descBytes = new byte[stream.readShort()];
               stream.readFully(descBytes);
               achievements[i].description = new String(descBytes, "UTF-8");
               achievements[i].rewardType = stream.readByte();
               achievements[i].amount = stream.readShort();
               achievements[i].tab = stream.readInt();
            }
         }
      } catch (Exception e) {
         System.err.println("read achieve error!");
      }
   }

   /**
    * Writes 200 booleans, unlocked then rewarded for each of the 100 slots; loadState reads them
    * back in the same order.
    */
   public static void save(DataOutputStream stream) throws IOException {
      for (int i = 0; i < achievements.length; i++) {
         Achievement ach = achievements[i];
         stream.writeBoolean(ach.unlocked);
         stream.writeBoolean(ach.rewarded);
      }
   }

   /**
    * The array is null until load has run, so load must come first; each slot's flags are
    * overwritten, including slots that got no data.
    */
   public static void loadState(DataInputStream stream) throws IOException {
      for (int i = 0; i < achievements.length; i++) {
         Achievement ach = achievements[i];
         ach.unlocked = stream.readBoolean();
         ach.rewarded = stream.readBoolean();
      }
   }

   /**
    * True when at least one achievement whose tab equals type is unlocked but not yet rewarded
    * (state 1). Types outside 0..4 always give false.
    */
   public static boolean isTypeDone(int type) {
      boolean result = false;
      switch (type) {
         case 0:
            int typeA = 0;

            for (int i = 0; i < achievements.length; i++) {
               if (achievements[i].getState() == 1 && achievements[i].tab == 0) {
                  typeA++;
               }
            }

            if (typeA > 0) {
               result = true;
            }
            break;
         case 1:
            int typeB = 0;

            for (int i = 0; i < achievements.length; i++) {
               if (achievements[i].getState() == 1 && achievements[i].tab == 1) {
                  typeB++;
               }
            }

            if (typeB > 0) {
               result = true;
            }
            break;
         case 2:
            int typeC = 0;

            for (int i = 0; i < achievements.length; i++) {
               if (achievements[i].getState() == 1 && achievements[i].tab == 2) {
                  typeC++;
               }
            }

            if (typeC > 0) {
               result = true;
            }
            break;
         case 3:
            int typeD = 0;

            for (int i = 0; i < achievements.length; i++) {
               if (achievements[i].getState() == 1 && achievements[i].tab == 3) {
                  typeD++;
               }
            }

            if (typeD > 0) {
               result = true;
            }
            break;
         case 4:
            int typeE = 0;

            for (int i = 0; i < achievements.length; i++) {
               if (achievements[i].getState() == 1 && achievements[i].tab == 4) {
                  typeE++;
               }
            }

            if (typeE > 0) {
               result = true;
            }
      }

      return result;
   }

   /**
    * Counts only state 1, unlocked but not yet rewarded; rewarded entries (state 2) and locked
    * ones are left out.
    */
   public static int countUnlocked() {
      // This local shadows the static count field, which stays unchanged.
      int count = 0;

      for (int i = 0; i < achievements.length; i++) {
         if (achievements[i].getState() == 1) {
            count++;
         }
      }

      return count;
   }

   /**
    * Only the first call for an id shows the banner; repeat calls change nothing. id must be
    * within 0..99.
    */
   public static void unlock(int id) {
      if (!achievements[id].unlocked) {
         achievements[id].unlocked = true;
         TipBanner.showAchievementTitle(id);
      }
   }

   public final String getTitle() {
      return title;
   }

   public final String getDescription() {
      return description;
   }

   public final boolean isUnlocked() {
      return unlocked;
   }

   /**
    * The rewarded flag makes this one-shot. Reward types other than 0, 3, 4 and 5 apply no effect
    * and show an empty tip, yet are still marked rewarded and saved.
    */
   public final void claimReward() {
      if (!rewarded) {
         rewarded = true;
         switch (rewardType) {
            case 0:
               // Only type 0 uses amount; the other effects take no argument.
               GameState.addScore(amount);
               break;
            case 3:
               GameState.addAmmo();
               break;
            case 4:
               GameState.incrementWeapon();
               break;
            case 5:
               GameState.raiseRage();
               break;
         }

         String tipText = "";
         switch (rewardType) {
            case 0:
               // The amount is appended to the text, e.g. amount 500 shows the crystal text
               // followed by "500".
               tipText = GameText.crystal.getText() + amount;
               break;
            case 3:
               tipText = GameText.shield1.getText();
               break;
            case 4:
               tipText = GameText.life1.getText();
               break;
            case 5:
               tipText = GameText.bomb1.getText();
         }

         TipBanner.showTipFor(tipText, 1.5F);
         // Saves slot 0 at once so the rewarded flag survives a restart.
         SaveManager.saveSlot(0);
      }
   }

   /**
    * Maps the stored code to a different index: 3 to 1, 4 to 3, 5 to 2, and 0 or any other code to
    * 0.
    */
   public final int getRewardType() {
      int type = 0;
      switch (rewardType) {
         case 3:
            type = 1;
            break;
         case 4:
            type = 3;
            break;
         case 5:
            type = 2;
      }

      return type;
   }

   public final int getTab() {
      return this.tab;
   }

   // 0 = locked, 1 = unlocked but not rewarded, 2 = rewarded
   public final int getState() {
      return this.rewarded ? 2 : (this.unlocked ? 1 : 0);
   }

   public final int getAmount() {
      return this.amount;
   }
}
