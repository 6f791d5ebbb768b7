/*
 * Maps each constant to a fixed display string, which getText returns; the two static helpers
 * return their argument unchanged.
 */
package com.sg.gardavio.data;

/**
 * Texts shown by the game, one constant per text.
 */
public enum GameText {
	/**
	 * Texts are kept exactly as written, including the trailing spaces of gift2, gift3 and gift4
	 * and the line break in help.
	 */
	about("纵版射击游戏。拖动战机躲避子弹，击败敌机，收集线索。"),
	aboutDx("纵版射击游戏（电信版）。拖动战机躲避子弹，击败敌机，收集线索。"),
	aboutXm("纵版射击游戏（商城版）。拖动战机躲避子弹，击败敌机，收集线索。"),
	aboutbddk("纵版射击游戏（合作版）。拖动战机躲避子弹，击败敌机，收集线索。"),
	achievement("成就"),
	bomb1("必杀X1"),
	congratulation("恭喜玩家"),
	congratulation2("获得幸运大奖！"),
	crystal("获得金币X"),
	findno("未找到该号码"),
	getRedPacket("获得红包！"),
	getShield1("获得护盾X1"),
	gift1("获得金币"),
	gift2("获得必杀X1 "),
	gift3("护盾X1 "),
	gift4("获得必杀X1 "),
	gift5("获得"),
	help("拖动屏幕移动战机，战机会自动射击。\n点击必杀按钮召唤支援，点击护盾按钮抵挡伤害。"),
	life1("生命X1"),
	locked("尚未开启！"),
	point_chanllenge("必杀X8，护盾X8"),
	point_free("免费复活一次！"),
	point_gold("必杀X15，护盾X15，金币X150000"),
	point_goods("必杀X15，护盾X15"),
	point_luckfootball("幸运足球X2"),
	point_new("金币X2888，必杀X1，护盾X1"),
	point_new_BD("新手礼包：金币X2888，必杀X1，护盾X1"),
	point_reborn("原地复活，获得生命X2"),
	point_super("必杀X10，护盾X10，金币X50000"),
	rank2("通过第一关后开启！"),
	rank3("通过第二关后开启！"),
	shield("获得护盾X"),
	shield1("护盾X1"),
	shop("商店"),
	teach_CHANLLEGE1("这里是挑战模式，打得越远奖励越多！"),
	teach_CHANLLEGE1_1("选择一个难度开始挑战吧。"),
	teach_JIDE_1("怪盗基德加入了！点击这里选择他出战。"),
	teach_LUCK_1("转到的幸运足球已经收下了，下次再来试试手气吧！"),
	teach_STORY_1("这里是剧情模式，每一关都藏着案件的线索。"),
	teach_STORY_2("选好关卡后，点击这里出动！"),
	teach_TURNCARDS("翻开一张卡牌，领取本关的奖励吧！"),
	teach_eva_1("战机可以强化了！"),
	teach_eva_1_1("点击这里进入强化。"),
	teach_eva_2("收集到的线索可以在这里查看。"),
	teach_eva_2_1("线索越多，离真相就越近。"),
	teach_eva_3("准备好了就继续下一关吧！"),
	teach_menu_1("欢迎！点击这里开始剧情模式。"),
	teach_upg_1("在这里用金币强化战机的各项能力。"),
	teach_upg_2("强化完成后，点击这里返回。"),
	upgrade_unuse("已经升到满级了！"),
	yuantai("获得新角色：元太！");

	/**
	 * Set once by the constructor, so each constant's text is fixed for the whole run.
	 */
	private final String text;

	GameText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/** File names are not localised, so asset names pass unchanged. */
	public static String translate(String name) {
		// Returns name itself, so a null name comes back null.
		return name;
	}

	/** The db.pak section name for a key; the achievements are stored as "achieve". */
	public static String lookup(String key) {
		// Returns key itself for every input.
		return key;
	}
}
