/*
 * Holds the shop's static purchase state and catalogue: parallel tables of texts, prices and codes
 * indexed by item position, feature flags chosen by a deal type, and saved flags for items already
 * bought. setItemType picks a preset of feature flags, and purchase sends a request through the
 * application's purchase handler. The answer comes back through grantReward on success or
 * onPurchaseFailed on failure; both clear the purchasing guard and consume the one-shot callback.
 * The purchasing flag, selectedIndex and callback are shared between these calls, so a new
 * purchase is ignored until one of the two result methods has run. readState and writeState
 * persist the bought flags and the running spend in a fixed order.
 */
package com.sg.gardavio.audio;

import com.sg.gardavio.GameApplication;
import com.sg.gardavio.evaluation.SupplyDialog;
import com.sg.gardavio.battle.hud.BattleHud;
import com.sg.gardavio.battle.plane.SupportPlane;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.intro.TipBanner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ShopConfig {

	/**
	 * Deal type last passed to setItemType; it is stored even when no case matches it.
	 */
	private static int itemId;
	/**
	 * Position of the item being bought, set by purchase or setSelectedIndex. grantReward and
	 * onPurchaseFailed read it to decide what to give or refresh, so it must not change while a
	 * purchase is outstanding.
	 */
	public static int selectedIndex;
	/**
	 * Items already owned, indexed by item position. The static block sizes it to 30, and that
	 * length fixes how many booleans readState and writeState move.
	 */
	public static boolean[] purchasedFlags;
	/**
	 * While true, purchase sends no request and only sets modeState to 1. applyFlags clears it,
	 * and only deal type 13 turns it back on.
	 */
	public static boolean rewardPending;

	/**
	 * Running sum of the altMoneyCosts entries for granted items, persisted after the flags.
	 */
	private static float totalSpent;
	/**
	 * One-shot listener for the current purchase: grantReward calls onStart, onPurchaseFailed may
	 * call onStop, and each then drops it.
	 */
	private static Lifecycle callback;

	public static int getItemId() {
		return itemId;
	}

	public static void setSelectedIndex(int order) {
		selectedIndex = order;
	}

	/**
	 * Replaces any earlier listener, which is dropped without being notified.
	 */
	public static void setCallback(Lifecycle newCallBack) {
		if (callback != null) {
			callback = null;
		}

		callback = newCallBack;
	}

	/**
	 * Reads exactly purchasedFlags.length booleans and then one float, the same order writeState
	 * emits, so changing the array size or the field order makes earlier saves misread.
	 */
	public static void readState(DataInputStream dis) throws IOException {
		for (int i = 0; i < purchasedFlags.length; i++) {
			purchasedFlags[i] = dis.readBoolean();
		}
		totalSpent = dis.readFloat();
	}

	/**
	 * With one byte per boolean and four bytes per float, each record is 30 + 4 = 34 bytes.
	 */
	public static void writeState(DataOutputStream dos) throws IOException {
		for (int i = 0; i < purchasedFlags.length; i++) {
			dos.writeBoolean(purchasedFlags[i]);
		}
		dos.writeFloat(totalSpent);
	}

	/**
	 * Display text for each catalogue entry, looked up by item position.
	 */
	public static final String[] descriptions = new String[] {
			"开启高级功能,赠送必杀*1, 量子护盾*1, 金币*1000",
			"提前开启魔装机神",
			"获得必杀X5",
			"获得量子护盾X5",
			"玩家原地复活，并额外获得两条生命",
			"金币x10000",
			"金币转化回收功能升到满级5级",
			"僚机支援功能升到满级5级",
			"粒子光炮功能升到满级5级",
			"变身攻击功能升到满级5级",
			"量子护盾功能升到满级5级",
			"必杀功能升到满级5级",
			"金币5万必杀10护盾10生命1",
			"金币5万必杀10护盾10生命1",
			"金币5万必杀10护盾10生命1",
			"金币15万必杀15护盾15生命3",
			"金币2888必杀1护盾1",
			"金币X80000",
			"购买体力",
			"购买体力",
			"金币X4888必杀X2护盾X2",
			"金币30W必杀X30护盾X30生命X5" };

	public static final String[] titles = new String[] { "购买怪盗基德", "购买必杀", "购买护盾",
			"购买死亡复活", "2元金币礼包", "超值礼包", "铃木财团的支援", "新手礼包", "升至满级-攻击强化",
			"升至满级-金币回收", "升至满级-暴走强化", "升至满级-必杀强化", "升至满级-护盾强化",
			"升至满级-支援强化", "挑战礼包", "道具大礼包", "人物大礼包", "开启VIP功能",
			"4元金币礼包", "超值礼包", "幸运足球" };

	public static final String[] tips = new String[] { "开启新战机和BOSS模式两大功能，\n仅需4.0元",
			"开启新战机魔装机神，仅需4.0元", "必杀道具x5，仅需2.0元", "护盾道具x5，仅需2.0元",
			"玩家复活并获得生命x2，仅需2.0元", "获得金币x10000，仅需2.0元",
			"金币转化功能直接提升到满级状态，仅需N.NN元", "僚机支援功能直接提升到满级状态，仅需N.NN元",
			"粒子光炮功能直接提升到满级状态，仅需N.NN元", "变身攻击功能直接提升到满级状态，仅需N.NN元",
			"量子护盾功能直接提升到满级状态，仅需N.NN元", "必杀攻击功能直接提升到满级状态，仅需N.NN元",
			"获得金币x30000，必杀道具x7，\n护盾道具x7，生命x，仅需10.0元",
			"获得金币x30000，必杀道具x7，\n护盾道具x7，生命x1，仅需10.0元",
			"获得金币x30000，必杀道具x7，\n护盾道具x7，生命x1，仅需10.0元",
			"获得金币x50000，必杀道具x10，\n护盾道具x10，生命x1，仅需15.0元",
			"获得金币x50000，必杀道具x10，\n护盾道具x10，生命x1，仅需15.0元",
			"获得金币x50000，必杀道具x10，\n护盾道具x10，生命x1，仅需15.0元" };

	public static final String[] shortNames = new String[] { "VIP", "魔装机神",
			"必杀X5", "护盾X5", "死亡复活生命X2", "金币X10000", "升至满级（金币转化）",
			"升至满级（僚机支援）", "升至满级（粒子光炮）", "升至满级（变身攻击）", "升至满级（量子护盾）",
			"升至满级（必杀攻击）", "超值礼包", "超值礼包", "超值礼包", "土豪金礼包",
			"金币2888必杀1护盾1", "金币X4888必杀X2护盾X2", "金币30W必杀X30护盾X30生命X5" };

	/**
	 * 道具价格
	 */
	public static final float[] floatCosts = { 4.0F, 4.0F, 2.0F, 2.0F, 2.0F, 2.0F,
			2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.0F, 15.0F, 15.0F, 15.0F, 29.0F, 0.1F, 1.0F,
			49.0F };

	public static final int[] costs = { 4, 4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 15,
			15, 15, 29, 2, 1, 1, 49 };

	// -----------------------------------------------------------------
	// Constants
	public static final double[] altMoneyCosts = { 8.0, 2.0, 2.0, 2.0, 2.0,
			15.0, 29.0, 0.1, 6.0, 6.0, 6.0, 6.0, 6.0, 2.0, 5.0, 10.0, 15.0,
			6.0, 4.0, 15.0, 1.0 };

	public static final double[] moneyPrices = { 8.0, 2.0, 2.0, 2.0, 2.0, 15.0,
			29.0, 1.0, 6.0, 6.0, 6.0, 6.0, 6.0, 2.0, 5.0, 10.0, 20.0, 12.0,
			4.0, 15.0, 1.0 };

	public static final int[] intPrices = { 8, 2, 2, 2, 2, 15, 29, 0, 6, 6, 6,
			6, 6, 6, 5, 10, 15, 6, 4, 15, 1 };

	public static final double[] backupMoneyCosts = { 8.0, 2.0, 2.0, 2.0, 2.0,
			15.0, 29.0, 0.1, 6.0, 6.0, 6.0, 6.0, 6.0, 2.0, 5.0, 10.0, 15.0,
			6.0, 4.0, 15.0, 1.0 };

	public static final int[] altIntPrices = { 8, 2, 2, 2, 2, 15, 29, 0, 6, 6, 6,
			6, 6, 6, 5, 10, 20, 12, 4, 15, 1 };

	/** Payment product ID strings */
	public static final String[] payProductIds = { "30000846404101",
			"30000846404102", "30000846404103", "30000846404104",
			"30000846404105", "30000846404106", "pacodenull", "pacodenull",
			"pacodenull", "pacodenull", "pacodenull", "pacodenull",
			"30000846404107", "30000846404107", "30000846404107",
			"30000846404108", "30000846404109", "30000846404110",
			"30000846404111", "30000846404112", "30000846404113",
			"30000846404114", "30000846404115" };

	/**
	 * 道具OrderID
	 */
	public static final String[] itemCodes = { "001", "002", "003", "004",
			"005", "006", "007", "008", "010", "009", "011", "012", "013",
			"014", "015", "016", "022", "021", "019", "006", "020" };

	public static final String[] itemCodesAlt = { "001", "002", "003", "004",
			"005", "006", "007", "008", "010", "009", "011", "012", "013",
			"014", "015", "016", "022", "021", "019", "006", "020" };

	public static final String[] channelCodes = { "5511", "5512", "5513",
			"5514", "5515", "5521", "5523", "5524", "5526", "5525", "5527",
			"5528", "5529", "5530", "5531", "5532", "5665", "5664", "5535",
			"5523", "5536" };

	public static final String[] productIds = { "30000910566501",
			"30000910566502", "30000910566503", "30000910566504",
			"30000910566505", "30000910566506", "30000910566507",
			"30000910566508", "30000910566517", "30000910566516",
			"30000910566518", "30000910566519", "30000910566520",
			"30000910566521", "30000910566509", "30000910566510",
			"30000910566523", "30000910566522", "30000910566513",
			"30000910566515", "30000910566514" };

	public static final String[] toolKeys = { "TOOL1", "TOOL2", "TOOL3",
			"TOOL4", "TOOL5", "TOOL6", "TOOL7", "TOOL8", "TOOL10", "TOOL9",
			"TOOL11", "TOOL12", "TOOL13", "TOOL14", "TOOL15", "TOOL16",
			"TOOL22", "TOOL21", "TOOL19", "TOOL6", "TOOL20" };

	public static final String[] toolKeysAlt = { "TOOL1", "TOOL2", "TOOL3",
			"TOOL4", "TOOL5", "TOOL6", "TOOL7", "TOOL8", "TOOL10", "TOOL9",
			"TOOL11", "TOOL12", "TOOL13", "TOOL14", "TOOL15", "TOOL16",
			"TOOL17", "TOOL18", "TOOL19", "TOOL6", "TOOL20" };

	public static final String[] extendedItemCodes = { "001", "002", "003",
			"004", "005", "006", "007", "008", "010", "009", "011", "012",
			"013", "014", "015", "016", "017", "018", "019", "006", "020" };

	public static final String[] extendedItemCodesAlt = { "001", "002", "003",
			"004", "005", "006", "007", "008", "010", "009", "011", "012",
			"013", "014", "015", "016", "017", "018", "019", "006", "020" };

	public static final int[] rewardCounts = { 8, 2, 2, 2, 2, 15, 29, 1, 6, 6,
			6, 6, 6, 6, 5, 10, 15, 6, 4, 15, 1 };

	// -----------------------------------------------------------------
	// State variables
	public static boolean purchasing;

	/**
	 * Set true at class load and changed by no method shown here.
	 */
	public static boolean battleModeEnabled;
	/**
	 * Follows upgradeEnabled whenever applyFlags runs.
	 */
	public static boolean bossModeEnabled;
	public static boolean upgradeEnabled;
	public static boolean magicMachineEnabled;
	public static boolean coinExchangeEnabled;
	public static boolean vipEnabled;
	public static boolean attackBoostEnabled;
	public static boolean shieldBoostEnabled;
	public static boolean reviveEnabled;
	public static boolean skillBoostEnabled;
	public static boolean scoreBoostEnabled;
	public static boolean giftsEnabled;
	public static boolean bonusEnabled;
	public static boolean rewardEnabled;
	public static boolean specialOfferEnabled;
	public static boolean tutorialDone;
	public static boolean itemUnlockedA;
	public static boolean itemUnlockedB;
	public static boolean extraLifeEnabled;
	public static boolean extraShieldEnabled;
	public static boolean rankingEnabled;
	public static boolean premiumEnabled;
	public static boolean bonusDoubleEnabled;
	public static boolean chestOpened;
	public static boolean dailyPromoEnabled;
	public static boolean partnerChannel;
	public static boolean storeChannel;
	public static boolean carrierChannel;

	/**
	 * Starts at -1 and becomes 1 through enableMode or 0 through disableMode; purchase sets it to
	 * 1 when rewardPending is true.
	 */
	public static int modeState;

	static {
		// Runs once when the class is first used, so the updater is registered and these defaults
		// are in place before any shop method runs. Until setItemType is called, rewardPending
		// stays true and purchase only sets modeState.
		StageManager.registerUpdater("messageUpdate", new PendingAction());
		purchasedFlags = new boolean[30];
		purchasing = false;
		battleModeEnabled = true;
		bossModeEnabled = true;
		upgradeEnabled = true;
		magicMachineEnabled = false;
		coinExchangeEnabled = false;
		vipEnabled = false;
		attackBoostEnabled = true;
		shieldBoostEnabled = true;
		reviveEnabled = false;
		skillBoostEnabled = false;
		scoreBoostEnabled = true;
		giftsEnabled = false;
		bonusEnabled = false;
		rewardEnabled = true;
		specialOfferEnabled = false;
		tutorialDone = false;
		itemUnlockedA = false;
		itemUnlockedB = false;
		extraLifeEnabled = false;
		extraShieldEnabled = false;
		rewardPending = true;
		rankingEnabled = true;
		premiumEnabled = false;
		bonusDoubleEnabled = false;
		chestOpened = false;
		dailyPromoEnabled = false;
		modeState = -1;
	}

	/**
	 * Writes each parameter to its flag, with bossModeEnabled taking the upgrade argument. It then
	 * always clears rewardPending, premiumEnabled and bonusDoubleEnabled, so a caller that needs
	 * one of those set must do so after this call, as cases 3, 13 and 100 do.
	 */
	private static void applyFlags(boolean upgrade, boolean magicMachine,
			boolean coinExchange, boolean vip, boolean attackBoost, boolean shieldBoost,
			boolean revive, boolean skillBoost, boolean gifts, boolean reward,
			boolean specialOffer, boolean bonus, boolean tutorial, boolean extraLife,
			boolean extraShield) {
		upgradeEnabled = upgrade;
		magicMachineEnabled = magicMachine;
		coinExchangeEnabled = coinExchange;
		vipEnabled = vip;
		attackBoostEnabled = attackBoost;
		shieldBoostEnabled = shieldBoost;
		reviveEnabled = revive;
		skillBoostEnabled = skillBoost;
		giftsEnabled = gifts;
		rewardEnabled = reward;
		specialOfferEnabled = specialOffer;
		bonusEnabled = bonus;
		bossModeEnabled = upgrade;
		tutorialDone = tutorial;
		extraLifeEnabled = extraLife;
		extraShieldEnabled = extraShield;
		rewardPending = false;
		premiumEnabled = false;
		bonusDoubleEnabled = false;
	}

	public static void enableMode() {
		modeState = 1;
	}

	/**
	 * Applies one preset of feature flags per deal type. Flags set after applyFlags, such as
	 * dailyPromoEnabled, chestOpened or itemUnlockedA, are never cleared by it, so they stay true
	 * across later calls. For example, deal 100 passes the same applyFlags arguments as deal 0 and
	 * then sets premiumEnabled. An unmatched value such as 19 still updates itemId but leaves
	 * every flag unchanged.
	 */
	public static void setItemType(int deal) {
		itemId = deal;
		switch (deal) {
		case 0:
			applyFlags(true, false, false, false, true, true, false, false,
					false, true, false, false, true, false, false);
			tutorialDone = true;
			dailyPromoEnabled = true;
			break;
		case 1:
			applyFlags(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			break;
		case 2:
			applyFlags(true, true, false, true, false, true, true, false, true,
					false, false, false, false, false, false);
			break;
		case 3:
			applyFlags(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			bonusDoubleEnabled = true;
			break;
		case 4:
			applyFlags(false, true, false, true, true, true, false, false,
					false, false, true, false, false, false, false);
			break;
		case 5:
			applyFlags(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			itemUnlockedA = true;
			break;
		case 6:
			applyFlags(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			dailyPromoEnabled = true;
			break;
		case 7:
			applyFlags(false, false, true, false, true, true, false, false,
					false, true, false, false, false, false, false);
			dailyPromoEnabled = true;
			break;
		case 8:
			applyFlags(false, true, false, false, true, true, false, true,
					false, true, false, false, false, false, false);
			dailyPromoEnabled = true;
			break;
		case 9:
			applyFlags(false, true, false, false, true, true, true, false,
					false, false, false, true, false, false, false);
			dailyPromoEnabled = true;
			break;
		case 10:
			applyFlags(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			itemUnlockedB = true;
			break;
		case 11:
			applyFlags(false, false, false, false, true, true, false, false,
					false, true, false, false, false, true, false);
			break;
		case 12:
			applyFlags(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, true);
			dailyPromoEnabled = true;
			break;
		case 13:
			applyFlags(true, false, false, false, false, false, false, false,
					false, false, false, false, false, false, false);
			// Set again after applyFlags cleared it, so under this deal purchase never reaches the
			// purchase handler.
			rewardPending = true;
			break;
		case 14:
			applyFlags(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			rankingEnabled = false;
			break;
		case 15:
			applyFlags(false, true, false, true, true, true, false, false,
					false, false, true, false, false, false, false);
			chestOpened = true;
			dailyPromoEnabled = true;
			break;
		case 16:
			applyFlags(false, false, false, false, true, true, true, false,
					false, true, false, false, false, false, false);
			chestOpened = true;
			dailyPromoEnabled = true;
			break;
		case 17:
			applyFlags(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			dailyPromoEnabled = true;
			break;
		case 18:
			applyFlags(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			dailyPromoEnabled = true;
			break;
		case 100:
			applyFlags(true, false, false, false, true, true, false, false,
					false, true, false, false, true, false, false);
			premiumEnabled = true;
			dailyPromoEnabled = true;
			break;
		default:
			break;
		}
	}

	public static void disableMode() {
		modeState = 0;
	}

	/**
	 * The purchasing flag makes a second call a no-op until grantReward or onPurchaseFailed resets
	 * it. When rewardPending is set, no request is sent and selectedIndex keeps its old value.
	 */
	public static void purchase(int pos) {
		if (!purchasing) {
			purchasing = true;

			if (rewardPending) {
				enableMode();
			} else {
				// Stored before the request so the result callbacks know which item the answer
				// belongs to.
				selectedIndex = pos;
				GameApplication.purchaseHandler.requestPurchase(pos);
			}
		}
	}

	/**
	 * selectedIndex must be a valid index into altMoneyCosts (0 to 20); for example, item 7 adds
	 * 0.1 to totalSpent. The callback is notified before any reward is applied.
	 */
	public static void grantReward() {
		purchasing = false;
		totalSpent += altMoneyCosts[selectedIndex];

		if (callback != null) {
			callback.onStart();
			callback = null;
		}

		String msg = "";
		// Each case changes GameState and picks the banner text; indices 8 to 13 change nothing
		// here and only report success.
		switch (selectedIndex) {
		case 0:
			purchasedFlags[selectedIndex] = true;
			GameState.lockUnlock(3);
			Achievement.unlock(33);

			msg = "开启基德成功！";
			break;
		case 1:
			GameState.setRage(5 + GameState.getRage());
			refreshItems();

			msg = "获得必杀X5！";
			break;
		case 2:
			msg = "获得护盾X5！";
			GameState.setAmmo(5 + GameState.getAmmo());
			refreshItems();
			break;
		case 3:
			GameState.setWeaponIndex(2);
			Achievement.unlock(32);

			msg = "原地复活，获得生命X2";
			break;
		case 4:
			msg = " 获得金币X10000";
			GameState.addScore(10000);
			break;
		case 5:
			msg = "获得超值礼包！";
			// The weapon index rises by one unless the battle HUD is active while the support
			// plane is idle.
			if (!BattleHud.getInstance().isActive() || !SupportPlane.isIdle()) {
				GameState.setWeaponIndex(1 + GameState.getCurrentWeapon());
			}
			GameState.setRage(10 + GameState.getRage());
			GameState.refillAmmo(10);
			GameState.addScore(50000);
			refreshItems();
			break;
		case 6:
			// The Suzuki support is the support plane; it can only fly in a battle.
			if (SupportPlane.isIdle() && BattleHud.getInstance().isActive()) {
				SupportPlane.show();
			}
			GameState.setRage(15 + GameState.getRage());
			GameState.setAmmo(15 + GameState.getAmmo());
			GameState.addScore(150000);
			// Checked after the show call above, so whatever state show leaves decides the bump.
			// Starting from weapon 1, the index becomes 4 if the plane is not idle and 3 if it is.
			int i = GameState.getCurrentWeapon();
			if (!SupportPlane.isIdle()) {
				i += 3;
			} else {
				i += 2;
			}

			GameState.setWeaponIndex(i);

			msg = "获得铃木财团支援！";
			break;
		case 7:
			msg = "获得新手礼包,金币X2888，必杀X1，护盾X1";
			GameState.setRage(1 + GameState.getRage());
			GameState.setAmmo(1 + GameState.getAmmo());
			GameState.addScore(2888);
			refreshItems();
			purchasedFlags[7] = true;
			break;
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			msg = "强化成功!";
			break;
		case 14:
			msg = "获得挑战礼包！";
			GameState.setRage(8 + GameState.getRage());
			GameState.setAmmo(8 + GameState.getAmmo());
			break;
		case 15:
			msg = "获得道具礼包！";
			GameState.setRage(15 + GameState.getRage());
			GameState.setAmmo(15 + GameState.getAmmo());
			break;
		case 16:
			msg = "成功获得所有角色！";
			for (int j = 0; j < 4; j++) {
				GameState.lockUnlock(j);
			}
			// Item 16 also marks entry 17 as owned, so buying it counts as owning both.
			purchasedFlags[17] = true;
			purchasedFlags[selectedIndex] = true;
			break;
		case 17:
			purchasedFlags[selectedIndex] = true;
			GameState.lockUnlock(2);
			GameState.lockUnlock(1);

			msg = "成功开启VIP！";
			break;
		case 18:
			msg = "成功获得金币X25000";
			GameState.addScore(25000);
			break;
		case 19:
			msg = "获得所有道具！";
			break;
		case 20:
			GameState.addLifeBonus((byte) 2);
			msg = "获得幸运足球x2";
			break;
		}

		// Every grant ends by showing its text for two seconds and saving slot 0.
		TipBanner.showTipFor(msg, 2.0f);
		SaveManager.saveSlot(0);
	}

	// The HUD's labels exist only once a battle has been entered.
	private static void refreshItems() {
		// Refreshes only while a battle is active, so a grant made outside a battle changes
		// GameState without touching the HUD.
		if (BattleHud.getInstance().isActive())
			BattleHud.getInstance().refreshHud();
	}

	/**
	 * k must lie between 0 and 29, the array's size.
	 */
	public static boolean isPurchased(int k) {
		return purchasedFlags[k];
	}

	public static void onPurchaseFailed() {
		// Cleared first so the early returns below still leave the shop ready for a new purchase.
		// Unlike grantReward, this leaves totalSpent and purchasedFlags untouched.
		purchasing = false;
		// The HUD is refreshed only for item positions 1, 2, 5, 7 and 15.
		switch (selectedIndex) {
		case 1:
			refreshItems();
			break;
		case 2:
			refreshItems();
			break;
		case 5:
			refreshItems();
			break;
		case 7:
			refreshItems();
			break;
		case 15:
			refreshItems();
			break;
		}

		TipBanner.showTip("购买失败！");
		if (callback != null) {
			// Both SupplyDialog branches return early and keep the callback, so a later result can
			// still notify it; otherwise onStop runs once and the listener is dropped.
			if (SupplyDialog.finished && selectedIndex == 5) {
				SupplyDialog.open(3);
				return;
			}
			if (SupplyDialog.confirmed) {
				SupplyDialog.open(3);
				// Reset so that the next failure falls through to onStop instead of reopening the
				// dialog.
				SupplyDialog.confirmed = false;
				return;
			} else {
				callback.onStop();
				callback = null;
			}
		}

		purchasing = false;
	}
}
