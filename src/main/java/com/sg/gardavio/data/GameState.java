/*
 * Holds the player's progress and run statistics as static fields shared by the whole game, with
 * accessors that clamp values and request achievements as thresholds are crossed. Upgrade levels
 * feed recomputeStats and updateDefense, which cache attack, defense, speed, shot and health
 * values read by getters such as getAttackBonus and getDefenseTotal. loadState and saveState read
 * and write the persistent fields in one fixed order, so the two must change together. Several
 * weapon methods choose between two counters based on the battle HUD's game mode, and the static
 * initializer locks every role except index 0.
 */
package com.sg.gardavio.data;

import com.sg.gardavio.battle.plane.Boss;
import com.sg.gardavio.battle.plane.UserPlane;
import com.sg.gardavio.evaluation.SupplyDialog;
import com.sg.gardavio.battle.hud.SceneLayers;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class GameState {

   private static boolean tutorialDone;
   private static boolean noticeClosed;
   private static int bonusTotal;
   private static int points;
   private static int hitCount;
   private static int missCount;
   private static int energy;
   private static boolean introPlayed;
   private static boolean muted;
   private static Boss currentBoss;
   private static int coins;
   private static int score;
   private static int bonusRemainder;
   private static int roleIndex;
   private static int playerLevel;
   private static int totalEarned;
   private static int killCount;
   private static int levelCap;
   private static int armor;
   private static boolean extraLife;
   private static boolean ready;
   private static boolean introCgSeen;
   /**
    * Runs 1 through 12 within the current act, and advanceAct wraps it back to 1.
    */
   private static int levelInAct = 1;
   private static int difficulty = 1;
   private static int spareCount = 1;
   private static int ammo = 0;
   private static int rage = 0;
   private static int maxShots = 5;
   private static int attackBonus = 0;
   private static int defenseBonus = 0;
   private static int speedBase = 3;
   private static int hpMax = 100;
   private static int baseAttack = 0;
   private static byte saveVersion = 1;
   private static int charIndex = 1;
   private static byte combo = 0;
   private static byte mode = 0;
   private static int health = 10;
   private static int reputation = 0;
   private static int experience = 0;
   private static String playerName = "";
   private static String bannerText = "";
   private static String hintText = "";
   private static String labelText = "";
   private static String notice = "";
   private static int limit = 5001;
   private static byte act = 1;
   private static int sequenceNumber = 1;
   private static short noneIndex = -1;
   private static int[] costTable = new int[]{750, 1500, 4500, 15000};
   private static int weaponIndex = 0;
   /**
    * Holds one tally byte per role index. It is saved and loaded whole.
    */
   private static byte[] levelStars = new byte[10];
   /**
    * Holds 80 flag bytes, saved and loaded whole. markRewardFlag sets entries to 1.
    */
   private static byte[] rewardFlags = new byte[80];
   /**
    * A true entry means the role is locked.
    */
   private static boolean[] lockedRoles = new boolean[10];
   /**
    * Gets 40 entries in the static block. loadState and saveState loop over that length, so
    * changing it changes the save layout.
    */
   private static boolean[] achievements;
   private static byte[] snapshot;
   private static int lastAct;

   public static int getAmmo() {
      return ammo;
   }

   /**
    * addAmmo, setAmmo and refillAmmo each refresh the hero's shield after changing ammo, but
    * useAmmo does not.
    */
   public static int addAmmo() {
      ++ammo;
      SceneLayers.getHero().updateShield();
      return ammo;
   }

   /**
    * Before spending one ammo, it counts a step on every registered StepCounter whose phase is 3.
    * Nothing here clamps ammo, so it can go below zero.
    */
   public static int useAmmo() {
      // Every element of Registry.items is cast to StepCounter, so any other type throws
      // ClassCastException.
      for(int i = 0; i < Registry.items.size(); ++i) {
         ((StepCounter)Registry.items.get(i)).incrementIfThree();
      }

      return --ammo;
   }

   public static int getRage() {
      return rage;
   }

   public static int raiseRage() {
      return ++rage;
   }

   public static int getRoleIndex() {
      return roleIndex;
   }

   public static int getPlayerLevel() {
      return playerLevel;
   }

   public static void resetLevelToCap() {
      playerLevel = levelCap;
      UserConfig.applyCurrent();
   }

   /**
    * Stops at 4 and reapplies UserConfig only when the level actually rises. At 4 it just returns
    * 4.
    */
   public static int levelUp() {
      if(playerLevel < 4) {
         ++playerLevel;
         UserConfig.applyCurrent();
      }

      return playerLevel;
   }

   public static int getKillCount() {
      return killCount;
   }

   /**
    * Counts one kill, then requests achievements 17 to 22 at every 500 kills from 500 to 3000.
    * Every threshold already passed is requested again on each call, so at 1200 kills both 17 and
    * 18 are requested.
    */
   public static void checkKillMilestones() {
      ++killCount;
      if(killCount >= 500) {
         Achievement.unlock(17);
      }

      if(killCount >= 1000) {
         Achievement.unlock(18);
      }

      if(killCount >= 1500) {
         Achievement.unlock(19);
      }

      if(killCount >= 2000) {
         Achievement.unlock(20);
      }

      if(killCount >= 2500) {
         Achievement.unlock(21);
      }

      if(killCount >= 3000) {
         Achievement.unlock(22);
      }

   }

   public static float getSpeedBase() {
      // With no speed upgrade, speedBase is 3 and the result is 2.1.
      return speedBase * 0.7F;
   }

   /**
    * armor is the defense upgrade level rounded up to an even number, so levels 0 to 5 give 0, 2,
    * 2, 4, 4, 6. defenseBonus is 50 per full pair of levels: level 3 gives 50 and levels 4 and 5
    * give 100.
    */
   public static void updateDefense() {
      int lval = Math.min(5, UpgradeLevels.levels[1].getLevel());
      lval = Math.max(0, Math.min(5, lval));
      armor = Math.min((lval + 1) / 2 * 2, 6);
      lval = Math.max(0, Math.min(5, lval));
      defenseBonus = lval > 5?lval * 20:lval / 2 * 50;
   }

   public static void bumpStageTally() {
      // The tally stops at 127, the largest byte. roleIndex must be below 10.
      if(levelStars[roleIndex] < 127) {
         ++levelStars[roleIndex];
      }

      for(int i = 0; i < 7; ++i) {
         if(levelStars[i] < 3) {
            break;
         }
      }

   }

   public static int getEnergy() {
      return energy;
   }

   public static void resetEnergy() {
      energy = 0;
   }

   /**
    * The derived stats are stored in fields and change only when this runs, so call it after
    * upgrade levels change. Upgrade slots 0 to 5 feed base attack, defense, level cap, speed, shot
    * count and max health, so a health level of 2 gives hpMax 140.
    */
   public static void recomputeStats() {
      int lval = Math.max(0, Math.min(5, UpgradeLevels.levels[0].getLevel()));
      baseAttack = lval * 20;
      updateDefense();
      lval = Math.max(0, Math.min(5, UpgradeLevels.levels[2].getLevel()));
      // levelCap is half the slot-2 level rounded up (1 gives 1, 3 gives 2, 5 gives 3).
      // attackBonus follows the same 50-per-pair rule as defenseBonus.
      levelCap = (lval + 1) / 2;
      lval = Math.max(0, Math.min(5, lval));
      attackBonus = lval > 5?lval * 20:lval / 2 * 50;
      // Slots 3 and 4 are used as they are, without the 0 to 5 clamp.
      speedBase = UpgradeLevels.levels[3].getLevel() + 3;
      maxShots = UpgradeLevels.levels[4].getLevel() + 5;
      hpMax = 100 + UpgradeLevels.levels[5].getLevel() * 20;
   }

   public static int getCharIndex() {
      return charIndex;
   }

   public static int getActCap() {
      return 12;
   }

   public static boolean isReady() {
      return ready;
   }

   public static void setReady() {
      ready = true;
   }

   public static boolean isIntroCgSeen() {
      return introCgSeen;
   }

   public static byte getComboCapped() {
      return (byte)Math.min(combo, 7);
   }

   public static boolean isFirstAct() {
      // The fully qualified name refers to the battle HUD's GameState, a separate class with the
      // same simple name.
      return levelInAct == 1 && act == 1 && com.sg.gardavio.battle.hud.GameState.getGameMode() == 0;
   }

   public static String getPlayerName() {
      return playerName;
   }

   public static int getReputation() {
      return reputation;
   }

   public static int getPoints() {
      // Clamps a negative total to zero in the field itself before returning it.
      points = Math.max(points, 0);
      return points;
   }

   /**
    * Reads fields in exactly the order saveState writes them, and the first byte is the save
    * version. The arrays are filled in place, so their lengths decide how much is read: 80 reward
    * bytes, 10 star bytes, 10 role flags and 40 achievement flags.
    */
   public static void loadState(DataInputStream input) throws IOException {
      saveVersion = input.readByte();
      levelInAct = input.readByte();
      spareCount = input.readInt();
      // roleIndex, levelInAct, act and combo travel as single bytes, so only values in -128..127
      // round-trip.
      roleIndex = input.readByte();
      killCount = input.readInt();
      ammo = input.readInt();
      score = input.readInt();
      totalEarned = input.readInt();
      coins = input.readInt();
      rage = input.readInt();
      act = input.readByte();
      combo = input.readByte();
      health = input.readInt();
      tutorialDone = input.readBoolean();
      introPlayed = input.readBoolean();
      // A short stream throws EOFException here, after the fields above have already been
      // overwritten.
      input.readFully(rewardFlags, 0, rewardFlags.length);
      input.readFully(levelStars, 0, levelStars.length);

      for(int i = 0; i < lockedRoles.length; ++i) {
         lockedRoles[i] = input.readBoolean();
      }

      for(int i = 0; i < achievements.length; ++i) {
         achievements[i] = input.readBoolean();
      }

      playerName = input.readUTF();
      reputation = input.readInt();
      experience = input.readInt();
   }

   public static void saveState(DataOutputStream output) throws IOException {
      // Always writes 5 as the version byte, whatever the saveVersion field holds.
      output.writeByte(5);
      output.writeByte(levelInAct);
      output.writeInt(spareCount);
      output.writeByte(roleIndex);
      output.writeInt(killCount);
      output.writeInt(ammo);
      output.writeInt(score);
      output.writeInt(totalEarned);
      output.writeInt(coins);
      output.writeInt(rage);
      output.writeByte(act);
      output.writeByte(combo);
      output.writeInt(health);
      output.writeBoolean(tutorialDone);
      output.writeBoolean(introPlayed);
      output.write(rewardFlags, 0, rewardFlags.length);
      output.write(levelStars, 0, levelStars.length);

      for(int i = 0; i < lockedRoles.length; ++i) {
         output.writeBoolean(lockedRoles[i]);
      }

      for(int i = 0; i < achievements.length; ++i) {
         output.writeBoolean(achievements[i]);
      }

      // writeUTF throws UTFDataFormatException if the encoded name exceeds 65535 bytes.
      output.writeUTF(playerName);
      output.writeInt(reputation);
      output.writeInt(experience);
   }

   public static void setPlayerName(String nm) {
      playerName = nm;
   }

   public static void setCurrentBoss(Boss boss) {
      currentBoss = boss;
   }

   public static void setMuted(boolean flag) {
      muted = flag;
   }

   /**
    * combo is a byte, so the sum is narrowed before the clamp. For example, 120 plus 10 becomes
    * -126, and the clamp then sets it to 0.
    */
   public static void addLifeBonus(byte qty) {
      combo += qty;
      combo = (byte)Math.max(0, combo);
   }

   public static void setHealth(int v) {
      health = v;
   }

   public static void setAchievement(int index, boolean flag) {
      achievements[index] = flag;
   }

   public static void addReputation() {
      ++reputation;
   }

   public static void resetCounters() {
      // The chained assignment zeroes all five run counters at once.
      bonusTotal = energy = points = hitCount = missCount = 0;
   }

   public static boolean isNoticeClosed() {
      return noticeClosed;
   }

   public static int getExperience() {
      return experience;
   }

   public static void addExperience() {
      ++experience;
      experience = Math.min(experience, 10000);
   }

   public static int getHitCount() {
      return hitCount;
   }

   public static void setExtraLife(boolean flag) {
      extraLife = flag;
   }

   /**
    * An id outside 0 to 9 throws ArrayIndexOutOfBoundsException.
    */
   public static boolean isRoleLocked(int id) {
      return lockedRoles[id];
   }

   public static void addHit() {
      ++hitCount;
   }

   /**
    * Only clears the lock flag, so a role opened here is never locked again by this class.
    */
   public static void lockUnlock(int id) {
      lockedRoles[id] = false;
   }

   public static void setIntroCgSeen(boolean flag) {
      introCgSeen = flag;
   }

   public static int getMissCount() {
      return missCount;
   }

   public static void setNoticeClosed(boolean flag) {
      noticeClosed = flag;
   }

   public static void setLevelInAct(int lvl) {
      levelInAct = lvl;
   }

   public static void addMiss() {
      ++missCount;
   }

   public static void setDifficulty(int diff) {
      difficulty = diff;
   }

   public static boolean isIntroPlayed() {
      return introPlayed;
   }

   public static boolean hasAchievement(int id) {
      return achievements[id];
   }

   public static void markIntroPlayed() {
      introPlayed = true;
   }

   /**
    * Clamps coins at zero, then requests achievements 43 to 50 for thresholds from 5000 to 100000.
    * The 50000 and 100000 checks are strict, so exactly 50000 coins does not request 47.
    */
   public static void addCoins(int amt) {
      coins += amt;
      if(coins < 0) {
         coins = 0;
      }

      if(coins >= 5000) {
         Achievement.unlock(43);
      }

      if(coins >= 10000) {
         Achievement.unlock(44);
      }

      if(coins >= 20000) {
         Achievement.unlock(45);
      }

      if(coins >= 30000) {
         Achievement.unlock(46);
      }

      if(coins > 50000) {
         Achievement.unlock(47);
      }

      if(coins >= 60000) {
         Achievement.unlock(48);
      }

      if(coins >= 80000) {
         Achievement.unlock(49);
      }

      if(coins > 100000) {
         Achievement.unlock(50);
      }

   }

   public static int getHealth() {
      if(health < 0) {
         health = 0;
      }

      return health;
   }

   /**
    * Lowers only score. totalEarned and achievements are unaffected, and the result can go
    * negative.
    */
   public static void subtractScore(int amt) {
      score -= amt;
   }

   public static void addHealth() {
      ++health;
   }

   /**
    * totalEarned only ever grows here, so it keeps counting what subtractScore later takes back.
    * Achievements 0 to 7 are requested at thresholds from 5000 to 200000.
    */
   public static void addScore(int amt) {
      score += amt;
      totalEarned += amt;
      if(score >= 5000) {
         Achievement.unlock(0);
      }

      if(score >= 10000) {
         Achievement.unlock(1);
      }

      if(score >= 25000) {
         Achievement.unlock(2);
      }

      if(score >= 50000) {
         Achievement.unlock(3);
      }

      if(score >= 75000) {
         Achievement.unlock(4);
      }

      if(score >= 100000) {
         Achievement.unlock(5);
      }

      if(score >= 150000) {
         Achievement.unlock(6);
      }

      if(score >= 200000) {
         Achievement.unlock(7);
      }

   }

   public static boolean isTutorialDone() {
      return tutorialDone;
   }

   /**
    * Example: if baseAttack plus the Scaler term is 45 and amount is 3, raw is 1350. That gives
    * gained 1 + 3 = 4, with 350 going to the carry. The gain is added to score, points and
    * UserPlane.killCount alike.
    */
   public static void awardBonus(int amount) {
      int raw = (baseAttack + (new Scaler()).scaleFour(charIndex)) * amount * 10;
      int gained = raw / 1000 + amount;
      // Thousandths left over are carried into later awards.
      bonusRemainder += raw % 1000;
      // The carry was below 1000 and a non-negative raw adds less than 1000, so one subtraction
      // brings it back below 1000.
      if(bonusRemainder >= 1000) {
         ++gained;
         bonusRemainder -= 1000;
      }

      addScore(gained);
      points += gained;
      UserPlane.killCount += gained;
   }

   public static void markTutorialDone() {
      tutorialDone = true;
   }

   /**
    * In mode 2 the value goes to weaponIndex. Every other mode uses spareCount, which is the
    * counter saveState writes.
    */
   public static void setWeaponIndex(int idx) {
      if(com.sg.gardavio.battle.hud.GameState.getGameMode() == 2) {
         weaponIndex = idx;
      } else {
         spareCount = idx;
      }

   }

   public static int getAct() {
      return act;
   }

   public static void setAmmo(int n) {
      ammo = n;
      SceneLayers.getHero().updateShield();
   }

   public static void refillAmmo(int amt) {
      ammo += amt;
      SceneLayers.getHero().updateShield();
   }

   public static boolean isMuted() {
      return muted;
   }

   public static void setRage(int value) {
      rage = value;
   }

   public static boolean isExtraLife() {
      return extraLife;
   }

   public static int getLevelInAct() {
      return levelInAct;
   }

   public static void setRole(int role) {
      roleIndex = role;
   }

   public static int getLastAct() {
      return lastAct;
   }

   /**
    * Caps the level at 4, and UserConfig is reapplied only when the value really changes.
    */
   public static void setLevel(int level) {
      level = Math.min(level, 4);
      if(playerLevel != level) {
         playerLevel = level;
         UserConfig.applyCurrent();
      }

   }

   public static boolean isActChanged() {
      // Compares lastAct with levelInAct, and is only ever true in game mode 0.
      return lastAct != levelInAct && com.sg.gardavio.battle.hud.GameState.getGameMode() == 0;
   }

   public static byte getRewardFlag(int index) {
      return rewardFlags[index];
   }

   public static int getDifficulty() {
      return difficulty;
   }

   /**
    * The index must lie within 0 to 79.
    */
   public static void markRewardFlag(int flag) {
      rewardFlags[flag] = 1;
      int min = rewardFlags[0];

      for(int i = 0; i < 12; ++i) {
         min = Math.min(rewardFlags[i], min);
      }

   }

   /**
    * Twelve levels make one act, so levelInAct 12 advances to 1 and act goes up by one.
    */
   public static void advanceAct() {
      ++levelInAct;
      if(levelInAct > 12) {
         levelInAct = 1;
         ++act;
      }

   }

   public static void addEnergy(int amt) {
      energy += amt;
      if(energy < 0) {
         energy = 0;
      }

   }

   public static int getAttackBonus() {
      // Expresses the bonus as a percentage on top of 100, so attackBonus 50 gives 150.
      return (attackBonus + 100) * 100 / 100;
   }

   /**
    * Returns true when score cannot cover cost, after opening supply dialog 4 or 5 depending on
    * the special mode. It never deducts the cost itself.
    */
   public static boolean checkScoreAndWarn(int cost) {
      if(score < cost) {
         if(SupplyDialog.isSpecialMode()) {
            SupplyDialog.open(4);
         } else {
            SupplyDialog.open(5);
         }
      }

      return score < cost;
   }

   /**
    * Like getAttackBonus, this is 100 plus defenseBonus, plus a per-character Scaler term.
    */
   public static int getDefenseTotal() {
      int total = defenseBonus + 100;
      total += (new Scaler()).scaleFourAlt(charIndex);
      return total * 100 / 100;
   }

   public static boolean isActReached(int level) {
      // Any act after the first counts as reached, whatever the level.
      return act > 1 || levelInAct >= level;
   }

   public static int getCoins() {
      return coins;
   }

   public static int getScore() {
      return score;
   }

   public static int getCurrentWeapon() {
      // This and the two methods below choose the counter by the same mode rule as setWeaponIndex.
      return com.sg.gardavio.battle.hud.GameState.getGameMode() == 2?weaponIndex:spareCount;
   }

   public static int incrementWeapon() {
      return com.sg.gardavio.battle.hud.GameState.getGameMode() == 2?++weaponIndex:++spareCount;
   }

   public static int decrementWeapon() {
      return com.sg.gardavio.battle.hud.GameState.getGameMode() == 2?--weaponIndex:--spareCount;
   }

   static {
      // Static blocks run in textual order after the field initializers above, so lockedRoles
      // already exists here. Role 0 is left unlocked.
      for(int i = 1; i < lockedRoles.length; ++i) {
         lockedRoles[i] = true;
      }

      achievements = new boolean[40];
      snapshot = new byte[rewardFlags.length];
      lastAct = 1;
   }
}
