/*
 * Maps effect names to particle file paths and spawns those effects into scene2d groups. Four
 * parallel arrays, indexed by particle directory, give each directory its folder, atlas pack,
 * default loop flag and a flat name/count table. indexEffectFiles fills the shared effectPaths map
 * from them, and findEffectData resolves a name through that map, so lookups return null until
 * indexing has run. Spawning either centers an effect on an actor and adds it to the group, or
 * places it at a point with an optional cap check and leaves adding to the caller.
 */
package com.sg.gardavio.particle;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.b.b.skill.BlendGroup;

import java.util.HashMap;

public final class ParticleManager {
	/**
	 * Keyed by effect name, valued by the path built in indexEffectFiles; the raw type means
	 * values are cast back to String on read, and a name listed twice keeps its later entry.
	 */
	public static HashMap effectPaths = new HashMap();

	/**
	 * Index i of particleDirs, particlePackNames, loopDefaults and effectTable describes one
	 * directory, so the four arrays must keep the same length and order.
	 */
	private static final String[] particleDirs = {"p0", "p0_2", "p1", "p2"};
	private static final String[] particlePackNames = {"particleAtlas0", "particleAtlas0", "particleAtlas1", "particleAtlas2"};
	/**
	 * Only effects of the first directory default to looping.
	 */
	private static final boolean[] loopDefaults = {true, false, false, false};

	// Pairs of effect name and maximum instance count, one table per particle directory
	private static final Object[][] effectTable = {{"baozha4_BX", 5, "bianbaoshi", 50, "chibaoshi", 1, "dijiKH1", 1, "dijiKH2", 3,
			"fuwuqi_daodanJZ", 5, "fuwuqi_genzongdan", 10, "fuwuqi_genzongdanJZ", 10, "hudun", 1, "hudunbaopo", 1,
			"liaoji1JZ", 1, "liaoji1KH", 1, "liaoji2JZ", 1, "liaoji2KH", 1, "liaoji3JZ", 1, "liaoji3KH", 1, "FWQ_zuqiu",
			1, "xitieshi", 1, "zhiyuanji", 1, "zhuji1baozou_p1", 1, "zhuji1baozou_p2", 1, "zhuji1baozou_p3", 1,
			"zhuji1BZJZ", 1, "zhuji1BZKH", 1, "zhuji1JZ", 1, "zhuji1KH", 1, "zhuji2baozou_p1", 1, "zhuji2baozou_p2", 1,
			"zhuji2baozou_p3", 1, "zhuji2BZJZ", 1, "zhuji2BZKH", 1, "zhuji2JZ", 1, "zhuji2KH", 1, "zhuji3baozou_p1", 1,
			"zhuji3baozou_p2", 1, "zhuji3baozou_p3", 1, "zhuji3BZJZ", 1, "zhuji3BZKH", 1, "zhuji3JZ", 1, "zhuji3KH", 1,
			"zhuji4baozou_p1", 1, "zhuji4baozou_p2", 1, "zhuji4baozou_p3", 1, "zhuji4BZJZ", 1, "zhuji4BZKH", 1,
			"zhuji4JZ", 1, "zhuji4KH", 1, "ZJ_zd13JZ", 5, "ZJ_zd14JZ", 5, "ZJ_zd15JZ", 5, "ZJ_zd16JZ", 5,
			"fuwuqi_daodan", 5, "boss1_stand1", 5, "boss1_stand2", 5, "boss1ef02", 5, "boss1ef03", 5, "boss1ef04", 5,
			"boss2_stand1", 5, "boss2_stand2", 5, "boss2ef02", 5, "boss2ef03", 5, "boss2ef04", 5, "boss3_stand1", 5,
			"boss3_stand2", 5, "boss3ef01", 1, "boss3ef02", 5, "boss3ef03", 5, "boss3ef04", 5, "boss5_stand1", 5,
			"boss5_stand2", 5, "boss5ef02", 5, "boss5ef03", 5, "boss5ef04", 5, "boss4_stand1", 5, "boss4_stand2", 5,
			"boss4ef02", 5, "boss4ef03", 5, "boss4ef04", 5, "UI_daoju_huoliJia1", 5, "UI_daoju_huoliMAX", 5,
			"boss10_stand1", 1, "boss10_stand2", 1, "boss10ef01", 1, "boss10ef02", 1, "boss10ef03", 1, "boss10ef04", 1,
			"boss11_stand1", 1, "boss11_stand2", 1, "boss11ef01", 1, "boss11ef02", 1, "boss11ef03", 1, "boss11ef04", 1,
			"boss12_stand1", 1, "boss12_stand2", 1, "boss12ef01", 1, "boss12ef02", 1, "boss12ef03", 1, "boss5_stand1",
			1, "boss5_stand2", 1, "boss5ef01", 1, "boss5ef02", 1, "boss5ef03", 1, "boss5ef04", 1, "boss6_stand1", 1,
			"boss6_stand2", 1, "boss6ef01", 1, "boss6ef02", 1, "boss6ef03", 1, "boss6ef04", 1, "boss7_stand1", 1,
			"boss7_stand2", 1, "boss7ef02", 1, "boss7ef03", 1, "boss7ef04", 1, "boss8_stand1", 1, "boss8_stand2", 1,
			"boss8ef01", 1, "boss8ef02", 1, "boss8ef03", 1, "boss8ef04", 1, "boss9_stand1", 1, "boss9_stand2", 1,
			"boss9ef01", 1, "boss9ef02", 1, "boss9ef03", 1, "boss9ef04", 1, "dixiaozidan", 20, "UI_daoju_hudun", 3,
			"UI_daoju_bisha", 3, "ditu_huaban", 1},
			{"loading", 1, "ui_all_biaoti", 1, "ui_all_caituanzhiyuan", 1, "ui_all_caituanzhiyuan1", 1,
			"ui_all_chudong1", 1, "ui_all_chudong2", 1, "ui_all_fanhui", 1, "ui_all_jinbi", 1, "ui_bangzhu_fanhui", 1,
			"ui_chengjiu_lingqv", 1, "ui_dingzhi_fgchaozhilibao", 1, "ui_dingzhi_fgdaojulb", 1, "ui_dingzhi_fghudun", 1,
			"ui_dingzhi_fgjinbi", 1, "ui_dingzhi_fgxinshoulibao", 1, "ui_dingzhi_fgzhiyuan", 1, "UI_Guanka_vs1", 1,
			"ui_huodongz_biankuang1", 1, "ui_jvqing_dangqian", 1, "ui_jvqing_jiesuo", 1, "ui_keyan_baoshi", 1,
			"ui_keyan_baozou", 1, "ui_keyan_bisha", 1, "ui_keyan_gongji", 1, "ui_keyan_hudun", 1, "ui_keyan_liaoji", 1,
			"ui_keyan_manji", 1, "ui_keyan_shengji", 1, "ui_keyan_xingji", 1, "ui_meiridenglu_libao", 1,
			"ui_meiridenglu_lingqv", 1, "ui_shangcheng_baoxiang", 1, "ui_shangcheng_goumai", 1, "ui_tiaozhan_L", 1,
			"ui_tiaozhan_R", 1, "ui_tiaozhanmoshi_anniu", 1, "ui_tongji_fanpai1", 1, "ui_tongji_paihang", 1,
			"ui_tongji_vip", 1, "ui_viprenwu_jide1", 1, "ui_viprenwu_mai", 1, "ui_viprenwu_vip1", 1, "ui_zanting_bisha",
			1, "ui_zanting_chaozhi", 1, "ui_zanting_hudun", 1, "ui_zanting_huizhu", 1, "ui_zanting_jixv", 1,
			"ui_zhandou_bisha", 1, "ui_zhandou_hudun", 1, "ui_zhandou_touxiang", 1, "ui_zhandou_zanting", 1,
			"ui_zhentantuan_anniu", 1, "ui_zhentantuan_kuanghuaban", 1, "ui_zhentantuan_L", 1, "ui_zhentantuan_R", 1,
			"ui_zhentantuan_renwu", 1, "ui_zhucaidan_jvqing", 1, "ui_zhucaidan_suduxian", 1, "ui_juqingduihua_xiansuo",
			1, "xingyunzuqiu1", 1, "xingyunzuqiu2", 1, "xingyunzuqiu3", 1, "xingyunzuqiu4", 1, "ui_dingzhi_goumai", 1,
			"ui_chengjiu", 1, "ui_tongji_daoju", 1, "ui_tongji_daojuvip", 1, "ui_tiaozhan_xuanzhong", 1, "VIPflash", 1},
			{"baozha1", 5, "baozha2", 1, "baozha3", 1, "bishajia1", 1, "daoshu", 1, "defenshuangbei", 1, "dianjikaishi",
			1, "hudunjia1", 1, "huolitisheng", 100, "kaishi", 2, "shengmingjia1", 1, "shijianwancheng", 1, "boss1ef01",
			1, "boss7ef01", 1, "hitPoint", 1, "baozha5_BX", 1, "UI_shengjiy", 1},
			{"baozoutishi", 1, "ui_jiazai_huoba", 2, "juqingmoshi", 1, "jinggao", 1, "jiaoxuequan", 1}};

	/**
	 * Wraps an EffectSpawnAction through ActionFactory, so the named effect appears at the center
	 * of whichever actor runs the action.
	 */
	public static Action createEffectAction(final String name, final Group group) {
		return ActionFactory.create(new EffectSpawnAction(name, group));
	}

	/**
	 * Attach effect to the center of an actor.
	 * 
	 * @param actor target actor
	 * @param name name of managed effect
	 * @param parent group the effect is added to
	 * @param loop if this effect is loop
	 * @return the spawned effect
	 */
	public static Effect attachEffect(Actor actor, String name, Group parent, boolean loop) {
		// The name must already be indexed and parent non-null: unlike spawnEffectChecked there is
		// no null check before create and addActor.
		AssetCleaner effectData = findEffectData(name);
		// Center is position plus half the size, e.g. an actor at (100, 40) sized 60x20 gives
		// (130, 50).
		Effect effect = effectData.create(parent, actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
		effect.setLoop(loop);
		effect.setScaleX(1f);
		effect.setScaleY(1f);
		parent.addActor(effect);
		return effect;
	}

	/**
	 * Spawns at an explicit point without the cap check; the caller must handle null and add the
	 * result to a group itself.
	 */
	public static Effect spawnEffect(String name, Group parent,
			float x, float y, boolean loop) {
		return spawnEffectChecked(name, parent, x, y, loop, false);
	}

	/**
	 * Returns null when the name is unknown, the parent is null, or checkMax is set and peak
	 * exceeds max. Unlike attachEffect, it never calls addActor itself.
	 */
	public static Effect spawnEffectChecked(String name, Group parent,
			float x, float y, boolean loop, boolean checkMax) {
		Effect effect = null;
		AssetCleaner effectData = findEffectData(name);
		if (null != effectData) {
			if (parent == null) {
				System.out.println("group========null");
			} else if (checkMax && effectData.peak > effectData.max) {
				effectData.peak = 0;
			} else {
				effect = effectData.create(parent, x, y);
				effect.setLoop(loop);
				// Inside a BlendGroup the effect's transform is turned off and its emitters are
				// reset and placed at (x, y) directly.
				if (parent instanceof BlendGroup) {
					effect.setTransform(false);
					effect.resetEmitters();
					effect.setEmitterPosition(x, y);
				}
			}
		} else {
			System.err.println("can't find partical "+name+"!!");
		}
		return effect;
	}

	/**
	 * Returns null for a name never indexed; otherwise asks AssetCleaner for the data under the
	 * stored path.
	 */
	public static AssetCleaner findEffectData(String name) {
		String path = (String) effectPaths.get(name);
		return path==null ? null : AssetCleaner.get(path);
	}

	public static void loadPacks() {
		for (int i = 0; i < particlePackNames.length; i++) {
			String packName = particlePackNames[i];
			AssetLoader.loadAtlas(packName+".pack");
		}
	}

	/**
	 * Loads every even-slot name as dir/name.px against that directory's pack; e.g. index 1 gives
	 * p0_2/loading.px with particleAtlas0.pack.
	 */
	public static void loadEffectFiles() {
		for (int i = 0; i < particleDirs.length; i++) {
			String particleDir = particleDirs[i];
			Object[] table = effectTable[i];
			String packName = particlePackNames[i] + ".pack";

			// Stepping by 2 skips the count slots, which this method does not read.
			for (int j = 0; j < table.length; j += 2) {
				AssetLoader.loadParticleEffect(particleDir+"/"+table[j].toString()+".px", packName);
			}
		}
	}

	/**
	 * Fills effectPaths with the same paths loadEffectFiles builds, and creates data for each with
	 * its table count and the directory's default loop.
	 */
	public static void indexEffectFiles() {
		for (int i = 0; i < particleDirs.length; i++) {
			String particleDir = particleDirs[i];
			Object[] table = effectTable[i];
			String packName = particlePackNames[i] + ".pack";
			boolean defaultLoop = loopDefaults[i];

			for (int j = 0; j < table.length; j += 2) {
				String name = table[j].toString();
				// Odd slots must hold boxed Integer counts for this cast to succeed.
				int maxOnScreen = (Integer) table[j+1];
				String path = particleDir+"/"+name+".px";
				effectPaths.put(name, path);
				// The object is not kept here; findEffectData later reaches data through
				// AssetCleaner.get with this same path.
				AssetCleaner effectData = new AssetCleaner(path, packName, maxOnScreen, maxOnScreen);
				effectData.setLoop(defaultLoop);
			}
		}
	}

}
