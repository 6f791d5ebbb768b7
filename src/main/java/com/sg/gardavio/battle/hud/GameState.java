/*
 * Runs one battle stage as mostly static state reached through a single instance. prepareStage
 * picks the map, background slot and animation packs for the mode and hands them to AssetLoader.
 * enter builds the scrolling background and decoration strip and fetches the wave table, update
 * runs each frame, and exit unloads what was loaded. Mode 0 plays the stage given by the level in
 * act, mode 1 the difficulty, and mode 2 (PK) steps through a shuffled boss order without leaving
 * the screen. Inside update a 6 s intro comes first, then waves spawn against a tick clock, then
 * an end countdown drives rewards and the move to the next screen or PK stage. The state is shared
 * with DecLoader, WarningAction and the HUD, so prepareStage must run before enter, and exit must
 * still see the same mode and stage.
 */
package com.sg.gardavio.battle.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.actor.CombatActor;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.animation.AnimationManager;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.AssetPaths;
import com.sg.gardavio.audio.AssetReader;
import com.sg.gardavio.audio.GameScreen;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.b.b.skill.BlendGroup;
import com.sg.gardavio.battle.plane.BasePlane;
import com.sg.gardavio.battle.plane.Boss;
import com.sg.gardavio.battle.plane.Formation;
import com.sg.gardavio.battle.plane.PlaneType;
import com.sg.gardavio.battle.plane.UserPlane;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.BulletConfig;
import com.sg.gardavio.data.DataLoader;
import com.sg.gardavio.data.Enemy;
import com.sg.gardavio.data.Wave;
import com.sg.gardavio.evaluation.EvaluationScreen;
import com.sg.gardavio.evaluation.EvaluationScreen2;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.particle.ParticleManager;

public final class GameState {

    /**
     * Background slot for PK mode, drawn at random from 0 to 4 in prepareStage; bgIndex returns it
     * instead of the per-stage table whenever gameMode is 2.
     */
    private static int bonusIndex = 0;
    /**
     * Intro countdown in seconds, set to 6 by enter; while it is above zero update spawns nothing
     * and elapsed does not grow.
     */
    public static float transitionTimer = 0;
    /**
     * End countdown in seconds, read only once allSpawned is set: mode 0 starts it at 22, and mode
     * 1 gets 8 from grantRewards.
     */
    static float endTimer = 0;
    /**
     * Set once the wave table is used up and the back-character group is empty; it switches update
     * from spawning to the end countdown and is cleared by enter and by each PK stage change.
     */
    static boolean allSpawned = false;
    public static boolean finalStageWon;
    private static GameScreen screenHandler = null;
    /**
     * Waves of the current map in spawn order; spawnIndex is the next one to use.
     */
    private static Wave[] spawnTable;
    private static Wave[] bonusSpawnTable;
    /**
     * bonusSpawnTable is fetched in enter only when this is 1.
     */
    private static byte loadBonus = 0;
    /**
     * Seconds of battle time since enter; it stops during the intro and while a wave waits on
     * earlier ones.
     */
    private static float elapsed = 0;
    private static String mapName;
    private static String bonusMapName;
    /**
     * 0 plays by level in act, 1 by difficulty, 2 is PK; exit sets 2 back to 0.
     */
    static byte gameMode = 0;
    /**
     * 1-based stage: the level in act for mode 0, the difficulty for mode 1, and the position in
     * pkRank for PK, which runs 1 to 15 and then wraps to 2.
     */
    static int stage = 0;
    /**
     * Created by DecLoader when the dec data loads; enter gives it its atlas and adds it to the fx
     * layer unless the background slot is 4.
     */
    static ScrollingStrip panel;
    private static ScrollingBackground background;
    /**
     * In mode 0, killing as many enemies as were spawned unlocks achievement 30 in grantRewards.
     */
    private static int killCount = 0;
    /**
     * Adds each spawned wave's getNum.
     */
    private static int totalSpawned = 0;
    /**
     * The static block fills 24 x positions 30 apart, from 40 for lane 0 to 730 for lane 23.
     */
    static final int[] lanePositions = new int[24];
    private static GameState instance = new GameState();
    /**
     * Wave pos values are counted in 60 Hz ticks: 2.5 s elapsed gives frame 150.
     */
    private static float frameTime = 1.0f / 60.0f;
    /**
     * Maps a PK boss id from 1 to 15 to a 1-based index into DataLoader.packNames: id 3 gives 5,
     * so packNames[4].
     */
    private static int[] rankIndexMap = new int[] {1, 3, 5, 4, 8, 9, 6, 13, 12, 10, 15, 17, 19, 20, 24};
    /**
     * bgNames, bgPacks and decPacks are parallel arrays indexed by bgIndex, which returns 0 to
     * 4.
     */
    private static String[] bgNames = new String[] {"bg1", "bg2", "bg3matou", "bg3youlun", "bg4"};
    private static String[] bgPacks = new String[] {"bg0", "bg1", "bg2", "bg2", "bg3"};
    private static String[] decPacks = new String[]{"dec0", "dec1", "dec2", "dec2", "dec2"};
    /**
     * Background slot per stage outside PK, indexed by stage - 1: stage 3 gives slot 1, so packs
     * bg1 and dec1 with region bg2.
     */
    private static int[] stageAtlasIndex = new int[]{0, 2, 1, 3, 4, 0, 2, 1, 3, 4, 0, 2};

    static {
        int index = 0;
        do {
            lanePositions[index] = index * 30 + 40;
        } while (++index < 24);
    }

    private GameState() {
    }

    public static GameState getInstance() {
        return instance;
    }

    /**
     * PK ignores the argument and returns bonusIndex; the other modes need i from 1 to 12.
     */
    private static int bgIndex(int i) {
        return gameMode == 2 ? bonusIndex :
                stageAtlasIndex[i - 1];
    }

    public static void setGameMode(byte b) {
        gameMode = b;
    }

    /**
     * Needs both background (set by enter) and panel (set by DecLoader) to exist.
     */
    public static void setVisible(boolean flag) {
        GameState.background.setVisible(flag);
        GameState.panel.setVisible(flag);
    }

    /**
     * Turns a 1-based position in pkRank into a pack name: if pkRank[1] is 4, rankIndexMap[3] is 4
     * and the name is packNames[3].
     */
    private static String getBossName(int i) {
        int id = pkRank[i - 1];
        String name = DataLoader.packNames[rankIndexMap[id - 1] - 1];
        System.out.println("pkRankId::" + id + "name::" + name);
        return name;
    }

    /**
     * Everything enter reads later, the map and both atlases, is requested here, so this must run
     * first.
     */
    public static void prepareStage() {
        UserPlane.killCount = 0;
        // Falls back to role 0 when the stored index is 4 or more, or when that role is still
        // locked.
        if (com.sg.gardavio.data.GameState.getRoleIndex() >= 4) {
            com.sg.gardavio.data.GameState.setRole(0);
        }
        if (com.sg.gardavio.data.GameState.isRoleLocked(com.sg.gardavio.data.GameState.getRoleIndex())) {
            com.sg.gardavio.data.GameState.setRole(0);
        }
        mapName = "";
        // The boss order is reshuffled in every mode, before the PK branch reads pkRank below.
        instance.shufflePkRank();
        com.sg.gardavio.data.GameState.resetEnergy();
        // MathUtils.random(3) is inclusive, so this is one of bonus0.map to bonus3.map.
        bonusMapName = "bonus" + MathUtils.random(3) + ".map";
        if (gameMode == 0) {
            stage = com.sg.gardavio.data.GameState.getLevelInAct();
            mapName = stage + ".map";
            // Stage 12 also loads the packs of stages 6 to 11; exit unloads 6 to 12 for that
            // stage.
            if (stage == 12) {
                for (int i = 6; i <= 11; i++) {
                    DataLoader.loadPacks(new String[] {DataLoader.packNames[i - 1]});
                }
            }
            DataLoader.loadPacks(new String[]{DataLoader.packNames[stage - 1]});
        } else if (gameMode == 1) {
            stage = com.sg.gardavio.data.GameState.getDifficulty();
            mapName = stage + "_1.map";
            DataLoader.loadPacks(new String[] {DataLoader.packNames[stage - 1]});
        } else {
            stage = 1;
            bonusIndex = MathUtils.random(bgPacks.length - 1);
            // PK opens with the boss at pkRank[0] and already loads the one at pkRank[1] for the
            // next stage.
            int pkId = pkRank[stage - 1];
            mapName = pkId + "pk.map";
            currentBoss = DataLoader.packNames[rankIndexMap[pkId - 1] - 1];
            nextBoss = DataLoader.packNames[rankIndexMap[pkRank[stage] - 1] - 1];
            DataLoader.loadPacks(new String[] {nextBoss});
            DataLoader.loadPacks(new String[] {currentBoss});
        }
        // Pads single digits outside PK: stage 5 gives 05.map in mode 0 and 05_1.map in mode 1.
        if (stage < 10 && gameMode != 2) {
            mapName = "0" + mapName;
        }
        int stageIdx = bgIndex(stage);
        final String bgAtlasPath = "scene/" +
                bgPacks[stageIdx] + ".pack";
        final String decAtlasPath = "scene/" +
                decPacks[stageIdx] + ".pack";
        AssetLoader.load(AssetPaths.mapDataPath(mapName),
                Wave.loader);
        AssetLoader.loadAtlas(bgAtlasPath);
        AssetLoader.loadAtlas(decAtlasPath);
        // The dec data path uses the slot number; DecLoader reads it and creates the panel.
        String name = AssetPaths.decDataPath("" + stageIdx);
        System.out.println("load===========" + stageIdx);
        AssetLoader.load(name, decLoader);
        AssetLoader.preloadMusic("bgm_boss.ogg");
        AssetLoader.preloadMusic("guanqia.ogg");
        BulletConfig.loadDefaultList();
    }

    public static byte getGameMode() {
        return gameMode;
    }

    public static void incrementKills() {
        ++killCount;
    }

    /**
     * True only in PK on stages 1, 3, 5 and so on.
     */
    public static boolean isBonusOddStage() {
        return stage % 2 == 1 && gameMode == 2;
    }

    /**
     * Mode 0 maps the level in act to an achievement: 1 to 4 give 8 to 11, 6 gives 12, 8 gives 13,
     * 10 to 12 give 14 to 16, and other levels none.
     */
    private static void grantRewards() {
        if (gameMode == 0) {
            if (killCount == totalSpawned) {
                Achievement.unlock(30);
            }
            switch (com.sg.gardavio.data.GameState.getLevelInAct()) {
                case 1:
                case 2:
                case 3:
                case 4: {
                    Achievement.unlock(
                            com.sg.gardavio.data.GameState.getLevelInAct() + 7);
                    break;
                }
                case 6: {
                    Achievement.unlock(12);
                    break;
                }
                case 8: {
                    Achievement.unlock(13);
                    break;
                }
                case 10:
                case 11:
                case 12: {
                    Achievement.unlock(
                            com.sg.gardavio.data.GameState.getLevelInAct() + 4);
                }
            }
        } else if (gameMode == 1) {
            // With 8 s left the hero flies off at 3 s, five seconds after the stage clears, and
            // the evaluation screen opens at zero.
            endTimer = 8f;
            // Difficulty 1 to 6 unlocks difficulty + 22 (1 gives 23); 7 to 11 unlocks difficulty +
            // 16; 12 unlocks nothing here.
            if (com.sg.gardavio.data.GameState.getDifficulty() <= 6) {
                Achievement.unlock(
                        com.sg.gardavio.data.GameState.getDifficulty() + 22);
            } else if (com.sg.gardavio.data.GameState.getDifficulty() < 12) {
                Achievement.unlock(
                        com.sg.gardavio.data.GameState.getDifficulty() + 16);
            }
            // The current difficulty's flag is set before the check, so clearing the last missing
            // one completes the set at once.
            com.sg.gardavio.data.GameState.markRewardFlag(
                    com.sg.gardavio.data.GameState.getDifficulty() - 1);
            // all twelve reward flags must be set
            int lastRank = 0;
            for (int rankIdx = 0; rankIdx < 12; rankIdx++) {
                if (com.sg.gardavio.data.GameState.getRewardFlag(rankIdx) <= 0) {
                    return;
                }
                lastRank = rankIdx;
            }
            // lastRank reaches 11 only when the loop passed all twelve flags without returning.
            if (lastRank == 11) {
                Achievement.unlock(29);
            }
        }
    }

    /**
     * Current wave tick, elapsed divided by frameTime.
     */
    private int frameIndex;
    private TextureAtlas atlas;
    private TextureAtlas decAtlas;
    private static AssetReader decLoader = new DecLoader();
    private Image fadeImage;
    /**
     * Strip wrap length per background slot; slot 4 gets no strip.
     */
    int[] wrapLengths = new int[]{1600, 1600, 1600, 1600, 1600, 1600};
    /**
     * PK boss order: PK stage n fights id pkRank[n - 1].
     */
    private static int[] pkRank = new int[]{1, 2, 3, 4, 5, 6, 7, 8,
            9, 10, 11, 12, 13, 14, 15};
    private static int[] pkIndex = new int[]{11, 12, 13, 14, 15, 10,
            11, 12, 13, 14, 15, 10, 11, 12, 13};
    /**
     * Pack names of the next PK boss and the current one; both are loaded ahead and unloaded on
     * stage change or in exit.
     */
    private static String nextBoss = "";
    private static String currentBoss = "";
    private static int spawnIndex = 0;

    public static int pendingCount = 0;
    /**
     * Completed PK passes through stage 15; it raises enemy health and makes shufflePkRank refill
     * the ids first.
     */
    private int loopCount = 0;

    /**
     * After the first pass the ids are reset to (i + 1) % 6 + 10, so positions 0 to 4 hold 11 to
     * 15 and position 5 holds 10, repeating.
     */
    private void shufflePkRank() {
        if (loopCount > 0) {
            for (int i = 0; i < pkRank.length; i++) {
                pkRank[i] = (i + 1) % 6 + 10;
            }
        }
        for (int i = 0; i < pkRank.length; i++) {
            int temp = pkRank[i];
            // random(13) halved and doubled is an even 0 to 12, plus the parity of i: i = 5 with a
            // roll of 9 gives 8 + 1 = 9. Swaps stay within even or odd positions, and position 14
            // moves only when it is i.
            int swapIdx = MathUtils.random(pkRank.length - 2) / 2 * 2 + i % 2;
            pkRank[i] = pkRank[swapIdx];
            pkRank[swapIdx] = temp;
        }
    }

    /**
     * Resets the counters, builds the background, fetches the waves prepareStage requested, and
     * adds the decoration strip or, for slot 4, a particle effect instead.
     */
    public final void enter(GameScreen screen) {
        screenHandler = screen;
        BulletConfig.loadDefaultConfigs();
        this.frameIndex = 0;
        elapsed = 0F;
        spawnIndex = 0;
        allSpawned = false;
        totalSpawned = 0;
        killCount = 0;
        com.sg.gardavio.data.GameState.resetCounters();
        int stageIdx = bgIndex(stage);
        this.atlas = AssetLoader.loadAtlas("scene/" +
                bgPacks[stageIdx] + ".pack");
        if (stageIdx != 4) {
            this.decAtlas = AssetLoader.loadAtlas("scene/" +
                    decPacks[stageIdx] + ".pack");
        }
        background = new ScrollingBackground(this, this.atlas
                .findRegion(bgNames[stageIdx]));
        // mapName must still match what prepareStage requested, or this gets another entry.
        spawnTable = (Wave[]) AssetLoader.getAsset(
                AssetPaths.mapDataPath(mapName),
                Wave.loader);
        if (loadBonus == 1) {
            bonusSpawnTable = (Wave[]) AssetLoader.getAsset(
                    AssetPaths.mapDataPath(bonusMapName),
                    Wave.loader);
        }
        if (stageIdx != 4) {
            panel.setAtlas(this.decAtlas);
            panel.setWrapLength(this.wrapLengths[stageIdx]);
            panel.resolveRegions();
        } else {
            BlendGroup blend = SceneLayers.getDustEffects();
            GameApplication.getHalfDesignWidth();
            ParticleManager.spawnEffect("ditu_huaban", blend, 240,
                    GameApplication.getHalfDesignHeight(), true);
        }
        StageManager.addActorToGroup(Layer.map, background);
        if (stageIdx != 4) {
            SceneLayers.getFxLayer().addActor(panel);
        }
        // Starts the 6 s intro handled at the top of update.
        transitionTimer = 6f;
        SoundManager.selectMusic("guanqia.ogg");
        SoundManager.resumeMusic();
    }

    /**
     * Phases per frame: the intro countdown, then spawning of due waves, then the end countdown;
     * nothing past the intro runs while the hero has no hp.
     */
    public final void update() {
        // PK requests boss packs mid-battle, so AssetLoader gets a step every frame there.
        if (gameMode == 2) {
            AssetLoader.update();
        }
        if (transitionTimer > 0) {
            float prevTimer = transitionTimer;
            this.transitionTimer = transitionTimer
                    - Gdx.graphics.getDeltaTime();
            // The else-if fires at most one cue per frame: at 3.5 s left mode 0 sends status event
            // stage * 3 - 3 (stage 4 gives 9), and at 3 s left the start animation plays.
            if (prevTimer >= 3.5f & this.transitionTimer < 3.5f) {
                if (gameMode == 0) {
                    BattleHud.getInstance()
                            .fireStatusEvent(stage * 3 - 3);
                }
            } else if (prevTimer >= 3.0f
                    & this.transitionTimer < 3.0f) {
                BattleHud.getInstance().playStartAnimation();
                if (gameMode == 0) {
                    com.sg.gardavio.data.GameState.getLastAct();
                }
            }
        } else if (SceneLayers.getHero().getHp() > 0) {
            this.frameIndex = (int) (elapsed / frameTime);
            boolean waitingForPrev = false;
            // Spawns in table order. A later wave with a smaller pos waits behind earlier ones.
            while (spawnIndex < spawnTable.length
                    && spawnTable[spawnIndex].getPos() <= this.frameIndex) {
                Wave wave = spawnTable[spawnIndex];
                // A waiting wave holds while any back character remains; waitingForPrev then ends
                // update before elapsed grows, so the wave clock pauses until they are gone.
                if (wave.isWaitPrev()) {
                    if (SceneLayers.getBackCharacters().getChildren()
                            .size > 0) {
                        waitingForPrev = true;
                        break;
                    }
                }

                int model = wave.getModel();
                Enemy enemy = Enemy.getEnemy(
                        model);
                PlaneType planeType;
                if (enemy.isBoss()) {
                    planeType = PlaneType.boss;
                } else {
                    planeType = PlaneType.enemy;
                }

                totalSpawned += wave.getNum();
                if (wave.getNum() > 1) {
                    Formation formation =
                            new Formation();
                    formation.spawn(planeType, wave);
                    // Formation members with exactly 1 hp keep their health.
                    if (gameMode == 2) {
                        // PK mode: health grows with stage and loop count
                        for (int i = 0; i < formation.getCount(); i++) {
                            BasePlane plane = formation.getMember(i);
                            if (plane.getHp() != 1) {
                                // hpDelta is a percentage: loop 0 at stage 3 gives 50, so a max hp
                                // of 200 becomes 300; loop 1 at stage 2 gives 400, so 200 becomes
                                // 1000.
                                int hpDelta = Math.max(0, loopCount * 15
                                        + stage -1) * 25;
                                int oldMax = plane.getMaxHp();
                                int hpAdd = hpDelta * plane.getMaxHp() / 100;
                                plane.setMaxHp(oldMax + hpAdd);
                            }
                        }
                    }
                } else {
                    BasePlane plane = (BasePlane) CombatActor.create(planeType);
                    plane.setType(model);
                    if (gameMode == 2) {
                        int hpDelta = Math.max(0, loopCount * 15
                                + stage -1) * 25;
                        int oldMax = plane.getMaxHp();
                        int hpAdd = hpDelta * plane.getMaxHp() / 100;
                        plane.setMaxHp(oldMax + hpAdd);
                    }
                    // In mode 1 on stage 1 a single plane keeps a sixth of its max hp until
                    // achievement 18 is held: 600 becomes 100, and integer division turns 50 into
                    // 8.
                    if (stage == 1) {
                        if (gameMode == 1) {
                            if (!com.sg.gardavio.data.GameState.hasAchievement(18)) {
                                plane.setMaxHp(plane.getMaxHp() / 6);
                            }
                        }
                    }
                    // The wave's x is scaled, e.g. 130 becomes 170.
                    plane.setX(wave.getX() * 1.3076923F);
                    plane.setY(wave.getY());
                    // The plane waits the wave's delay, then runs the action DataLoader returns
                    // for the wave's action id.
                    plane.addAction(Actions.sequence(
                            Actions.delay(wave.getDelay()),
                            DataLoader.getAction(
                                    wave.getAction())));
                    SceneLayers.addCharacter(plane);
                }

                // The warning runs 1 s later through WarningAction; the hero stays inactive until then.
                if (enemy.isBoss()) {
                    SequenceAction sequence = Actions.sequence();
                    sequence.addAction(Actions.delay(1.0F));
                    sequence.addAction(ActionFactory.create(new WarningAction(this)));
                    SceneLayers.getHero().addAction(sequence);
                    // Boss music replaces the stage music in mode 0, except on stage 1 while fewer
                    // than three bosses are counted.
                    if (Boss.bossCount >= 3 | stage != 1) {
                        if (gameMode == 0) {
                            SoundManager.selectMusic("bgm_boss.ogg");
                            SoundManager.resumeMusic();
                        }
                    }

                    SceneLayers.getHero().setActive(false);
                }

                ++spawnIndex;
            }

            if (waitingForPrev) {
                return;
            }

            elapsed += Gdx.graphics.getDeltaTime();
            UserPlane hero = SceneLayers.getHero();

            // Mode 0 counts from 22: crossing 17 sends status event stage * 3 - 1 and grants
            // rewards, crossing 13 shows the supply reward and resets the timer to 5, crossing 3
            // flies the hero off, and zero ends the stage, about 14 s in all.
            if (allSpawned) {
                BlendGroup flashLayer = SceneLayers.getFlashEffects();
                float halfScreenX = GameApplication.designWidth / 2;
                float prevEndTimer = endTimer;
                if ((endTimer = endTimer
                        - Gdx.graphics.getDeltaTime()) <= 0.0F) {
                    if (gameMode == 1) {
                        SaveManager.saveSlot(0);
                        screenHandler.enterScreen(new EvaluationScreen(1));
                    } else if (gameMode == 0) {
                        // The act advances and EvaluationScreen2 opens only while stage equals the
                        // level in act; finalStageWon is true only for stage 12 when the act is 2
                        // after the advance.
                        if (stage == com.sg.gardavio.data.GameState.getLevelInAct()) {
                            com.sg.gardavio.data.GameState.advanceAct();
                            if (stage == 12 && com.sg.gardavio.data.GameState.getAct() == 2) {
                                finalStageWon = true;
                            } else {
                                finalStageWon = false;
                            }
                            screenHandler.enterScreen(new EvaluationScreen2());
                        }
                        SceneLayers.clearPending();
                        SaveManager.saveSlot(0);
                    } else {
                        // PK mode: move on to the next stage
                        spawnIndex = 0;
                        instance.frameIndex = 0;
                        elapsed = 0.0F;
                        spawnIndex = 0;
                        allSpawned = false;
                        SceneLayers.clearPending();
                        if (instance.fadeImage != null) {
                            instance.fadeImage.setVisible(false);
                        }
                        hero.setActive(true);
                        hero.startAllComponents();
                        SceneLayers.stopBackCharacters();
                        AssetLoader.finishLoading();
                        AnimationManager.unload(currentBoss);
                        // After stage 15 the pass counter rises and play resumes at stage 2, so
                        // position 0 of the order is used only in the first pass.
                        if (++stage > 15) {
                            ++instance.loopCount;
                            stage = 2;
                        }
                        currentBoss = nextBoss;
                        bonusMapName = "bonus" + MathUtils.random(3) + ".map";
                        bgIndex(stage);
                        // mapName is built before any reshuffle, so the stage-15 map still comes
                        // from the old order.
                        mapName = pkRank[stage - 1] + "pk.map";
                        spawnTable = (Wave[]) AssetLoader.getAsset(
                                AssetPaths.mapDataPath(mapName),
                                Wave.loader);
                        bonusSpawnTable = (Wave[]) AssetLoader.getAsset(
                                AssetPaths.mapDataPath(bonusMapName),
                                Wave.loader);

                        // On stage 15 the order is reshuffled and the next boss comes from
                        // position 2, the stage after the wrap.
                        if (stage == 15) {
                            instance.shufflePkRank();
                            nextBoss = getBossName(2);
                        } else {
                            nextBoss = getBossName(stage + 1);
                        }
                        DataLoader.loadPacks(new String[]{nextBoss});
                    }
                } else {
                    if (prevEndTimer > 3.0f & endTimer <= 3.0f) {
                        if (gameMode != 2) {
                            hero.flyOffScreen();
                        }
                    } else if (prevEndTimer > 13.0f & endTimer <= 13.0f) {
                        if (gameMode == 0) {
                            GameApplication.getHalfDesignWidth();
                            float halfScreen = GameApplication
                                    .getHalfDesignHeight();
                            UiHelper.showSupplyReward(halfScreen);
                            endTimer = 5.0f;
                        }
                    } else if (prevEndTimer > 14.0f & endTimer <= 14.0f) {
                        if (gameMode == 0) {
                        }
                    } else if (prevEndTimer > 17.0f & endTimer <= 17.0f) {
                        if (gameMode == 0) {
                            BattleHud.getInstance().fireStatusEvent(
                                    stage * 3 - 1);
                            ParticleManager.spawnEffect("shijianwancheng",
                                    flashLayer, 240, halfScreenX, false);
                            SceneLayers.getHero().addAction(UiHelper
                                    .soundAfterDelay(0.1F, "over.ogg"));
                        }

                        grantRewards();
                    } else if (prevEndTimer > 17.5f & endTimer <= 17.5f) {
                        byte mode = gameMode;
                    }
                }
            } else if (spawnIndex >= spawnTable.length
                    && SceneLayers.getBackCharacters().getChildren()
                    .size == 0) {
                allSpawned = true;
                if (gameMode == 0) {
                    endTimer = 22.0f;
                } else {
                    grantRewards();
                }

                for (int i = 0; i < 3; ++i) {
                    byte mode = gameMode;
                }

                hero.setActive(false);
            }
        }
    }

    /**
     * The background slot is computed before gameMode is reset, so PK unloads the atlases chosen
     * from bonusIndex.
     */
    public final void exit() {
        StageManager.clearGroup(Layer.map);
        Layer.map.getGroup().setPosition(0.0F, 0.0F);
        int stageIdx = bgIndex(stage);
        AssetLoader.unload("scene/" +
                bgPacks[stageIdx] + ".pack");
        AssetLoader.unload("scene/" +
                decPacks[stageIdx] + ".pack");
        AssetLoader.unload(AssetPaths.mapDataPath(mapName));
        System.out.println("destory================" + stageIdx);
        AssetLoader.unload(AssetPaths.decDataPath("" + stageIdx));
        // Matches the extra packs prepareStage loads for stage 12 in mode 0.
        if (gameMode == 0 && stage == 12) {
            for (int i = 6; i <= 12; i++) {
                AnimationManager.unload(DataLoader.packNames[i-1]);
            }
        } else {
            AssetLoader.finishLoading();
            if (gameMode != 2) {
                AnimationManager.unload(DataLoader.packNames[stage - 1]);
            } else {
                AssetLoader.finishLoading();
                AnimationManager.unload(currentBoss);
                AnimationManager.unload(nextBoss);
            }
        }
        AssetLoader.finishLoading();
        this.atlas = null;
        spawnTable = null;
        bonusSpawnTable = null;
        // After PK the mode and the loop count drop back to 0.
        if (gameMode == 2) {
            gameMode = 0;
            currentBoss = "";
            loopCount = 0;
        }
        // bossCount restarts at 0 for the next stage, and clearing the fx layer removes the strip
        // that enter added.
        Boss.bossCount = 0;
        SceneLayers.getFxLayer().clearChildren();
    }
}
