/*
 * Redeems a code: StageCodec turns the text into an index, an index already unlocked is refused,
 * and the index range selects the reward. After granting, the index is marked unlocked and slot 0
 * saved, so the same code cannot pay out twice.
 */
package com.sg.gardavio.data;

import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.audio.StageCodec;
import com.sg.gardavio.intro.TipBanner;

public final class RedeemCode {
   /**
    * Adds extras to the weapon index, bombCount to rage, shieldCount to ammo and coins to score,
    * and the tip lists only the nonzero parts.
    */
   private static void grantReward(int bombCount, int shieldCount, int coins, int extras) {
      GameState.setWeaponIndex(GameState.getCurrentWeapon() + extras);
      GameState.setRage(GameState.getRage() + bombCount);
      GameState.setAmmo(GameState.getAmmo() + shieldCount);
      GameState.addScore(coins);
      String msg = "兑换成功！获得";
      msg = msg + (bombCount == 0 ? "" : "获得必杀X" + bombCount);
      msg = msg + (shieldCount == 0 ? "" : "获得护盾X" + shieldCount);
      msg = msg + (coins == 0 ? "" : "获得金币X" + coins);
      msg = msg + (extras == 0 ? "" : "获得生命X" + extras);
      TipBanner.showTip(msg);
   }

   public static void redeem(String text) {
      if (text != null && !text.equals("")) {
         int stageIdx = StageCodec.parseStageId(text);
         if (stageIdx < 0) {
            TipBanner.showTip("激活码不正确！");
         } else if (StageCodec.isUnlocked(stageIdx)) {
            TipBanner.showTip("激活码已兑换！");
         } else {
            // Indices under 30 go to the shop's reward for that index; 8 to 13 also max out
            // upgrade levels 0 to 5, e.g. index 10 maxes levels[2].
            if (stageIdx < 30) {
               ShopConfig.setSelectedIndex(stageIdx);
               ShopConfig.grantReward();
               if (stageIdx >= 8 && stageIdx <= 13) {
                  UpgradeLevels.levels[stageIdx - 8].upgradeToMax();
               }
            } else if (stageIdx < 40) {
               grantReward(1, 1, 1888, 0);
            } else if (stageIdx < 50) {
               grantReward(1, 0, 2888, 1);
            } else if (stageIdx < 60) {
               grantReward(1, 1, 4888, 0);
            } else if (stageIdx < 70) {
               grantReward(2, 2, 0, 0);
            } else if (stageIdx < 80) {
               grantReward(2, 2, 10000, 1);
            } else if (stageIdx < 90) {
               grantReward(5, 5, 20000, 3);
            }

            // Indices of 90 and above get no reward, yet still reach this line and are marked
            // unlocked and saved.
            StageCodec.unlock(stageIdx);
            SaveManager.saveSlot(0);
         }
      } else {
         TipBanner.showTip("请输入激活码！");
      }
   }
}
