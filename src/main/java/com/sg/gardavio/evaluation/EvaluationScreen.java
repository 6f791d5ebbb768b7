package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.game.actor.AnimState;
import com.game.actor.SkeletonActor;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.display.CounterLabel;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.intro.UiScreen;
import com.sg.gardavio.game.scene.widget.PopButton;

/**
 * Result screen shown after a battle. The int constructor leaves victory false; the boolean one
 * leaves mode 0. Mode -1 selects the simpler summary layout.
 */
public final class EvaluationScreen
extends UiScreen {
    TextureAtlas atlas;
    private SkeletonActor animation;
    private int mode;
    boolean victory;

    public EvaluationScreen(int mode) {
        this.mode = mode;
    }

    public EvaluationScreen(boolean victory) {
        this.victory = victory;
    }

    private static Action createCountAction(CounterLabel counterLabel, int n, float f) {
        return ActionFactory.create(new CountUpAction(n, f, counterLabel));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.atlas = loadAtlas("evaluation");
        PopButton popButton = new PopButton(loadAtlas("evaluation_bg").findRegion("bg"));
        StageManager.addActorToGroup(Layer.ui, popButton);
        Group group = new Group();
        // The bottom button group is placed at the design height. Any tutorial pointer that
        // targets these buttons must use the same Y to line up with them.
        group.setY(GameApplication.getDesignHeight());
        PopButton popButton2 = new PopButton(this.atlas.findRegion("06"));
        popButton2.setAnchoredPosition(0.0f, 0.0f, 3);
        group.addActor(popButton2);
        // Adds a marker while achievement 42 is still locked.
        if (!Achievement.getAchievement(42).isUnlocked()) {
            UiHelper.addPointMarker(popButton2, 5, 0.0f, 0.0f);
        }
        popButton2.setClickListener(new LockedLevelCallback(this));
        ParticleManager.attachEffect(popButton2, "ui_all_chudong1", group, true);
        // The next-step image depends on layout: "18" for mode -1, "01" for battle mode 0, and the
        // football atlas image otherwise.
        AtlasRegion atlasRegion = this.mode == -1 ? this.atlas.findRegion("18") : (com.sg.gardavio.battle.hud.GameState.getGameMode() == 0 ? this.atlas.findRegion("01") : loadAtlas("football").findRegion("xiayibu"));
        PopButton popButton3 = new PopButton(atlasRegion);
        GameApplication.getDesignWidth();
        popButton3.setAnchoredPosition(480.0f, 0.0f, 4);
        group.addActor(popButton3);
        popButton3.setClickListener(new NextScreenCallback(this));
        ParticleManager.attachEffect(popButton3, "ui_all_chudong1", group, true);
        PopButton popButton4 = new PopButton(this.atlas.findRegion("chengjiu"));
        GameApplication.getHalfDesignWidth();
        popButton4.setAnchoredPosition(240.0f, 0.0f, 7);
        popButton4.setClickListener(new OpenResultCallback(this));
        group.addActor(popButton4);
        // Adds a marker when at least one achievement is unlocked.
        if (Achievement.countUnlocked() > 0) {
            UiHelper.addPointMarker(popButton4, 0, 5.0f, -5.0f);
        }
        StageManager.addActorToGroup(Layer.ui, group);
        // Summary layout. All counters use duration 0, so each shows its final value on the first
        // act call.
        if (this.mode == -1) {
            Group group2 = new Group();
            PopButton popButton5 = new PopButton(this.atlas.findRegion("17"));
            GameApplication.getDesignWidth();
            popButton5.setPosition(240.0f, 200.0f, Align.center);
            group2.addActor(popButton5);
            PopButton popButton6 = new PopButton(this.atlas.findRegion("04"));
            GameApplication.getDesignWidth();
            popButton6.setAnchoredPosition(240.0f, GameApplication.getDesignHeight() / 2, 2);
            group2.addActor(popButton6);
            float f = popButton6.getX();
            float f2 = popButton6.getY();
            CounterLabel counterLabel = new CounterLabel(this.atlas.findRegion("05"));
            // Counter offsets are relative to the panel's lower-left corner after anchoring, so
            // they move with the panel.
            counterLabel.setPosition(f + 90.0f, f2 + 117.0f);
            counterLabel.addAction(EvaluationScreen.createCountAction(counterLabel, GameState.getCoins(), 0.0f));
            group2.addActor(counterLabel);
            CounterLabel counterLabel2 = new CounterLabel(this.atlas.findRegion("05"));
            counterLabel2.setPosition(f + 125.0f, f2 + 153.0f);
            counterLabel2.addAction(EvaluationScreen.createCountAction(counterLabel2, GameState.getScore(), 0.0f));
            group2.addActor(counterLabel2);
            CounterLabel counterLabel3 = new CounterLabel(this.atlas.findRegion("05"));
            counterLabel3.setPosition(f + 90.0f, f2 + 195.0f);
            counterLabel3.addAction(EvaluationScreen.createCountAction(counterLabel3, GameState.getKillCount(), 0.0f));
            group2.addActor(counterLabel3);
            PopButton popButton7 = new PopButton(this.atlas.findRegion("19"));
            popButton7.setPosition(popButton6.getX(Align.center), popButton6.getY(Align.center), Align.center);
            group2.addActor(popButton7);
            StageManager.addActorToGroup(Layer.ui, group2);
        } else {
            // Music is paused only in the battle-result layout. Nothing in this class resumes it.
            SoundManager.pauseMusic();
            Group group2 = new Group();
            // The skeleton is loaded only in this branch, so dispose() must null-check it.
            this.animation = SkeletonActor.loadSkeleton("TJ-kenan", false, AnimState.idel);
            SkeletonActor skeletonActor = this.animation;
            GameApplication.getDesignWidth();
            skeletonActor.setPosition(240.0f, 250.0f);
            group2.addActor(this.animation);
            PopButton popButton8 = new PopButton(this.atlas.findRegion("04"));
            GameApplication.getDesignWidth();
            popButton8.setAnchoredPosition(240.0f, GameApplication.getDesignHeight() / 2, 2);
            group2.addActor(popButton8);
            float f = popButton8.getX();
            float f3 = popButton8.getY();
            CounterLabel counterLabel = new CounterLabel(this.atlas.findRegion("05"));
            counterLabel.setPosition(f + 90.0f, f3 + 80.0f);
            // On victory every counter uses duration 0. On defeat the counters are staggered at
            // 1.0, 1.0, 1.1 and 1.2 seconds, and the scoring sounds play alongside them.
            counterLabel.addAction(EvaluationScreen.createCountAction(counterLabel, GameState.getCoins(), this.victory ? 0.0f : 1.0f));
            group2.addActor(counterLabel);
            CounterLabel counterLabel4 = new CounterLabel(this.atlas.findRegion("05"));
            counterLabel4.setPosition(f + 90.0f, f3 + 117.0f);
            counterLabel4.addAction(EvaluationScreen.createCountAction(counterLabel4, GameState.getEnergy(), this.victory ? 0.0f : 1.0f));
            group2.addActor(counterLabel4);
            CounterLabel counterLabel5 = new CounterLabel(this.atlas.findRegion("05"));
            counterLabel5.setPosition(f + 125.0f, f3 + 153.0f);
            counterLabel5.addAction(EvaluationScreen.createCountAction(counterLabel5, GameState.getPoints(), this.victory ? 0.0f : 1.1f));
            if (!this.victory) {
                SoundManager.playSound("score.ogg");
                SoundManager.playSound("jisuanbg.ogg");
            }
            group2.addActor(counterLabel5);
            CounterLabel counterLabel6 = new CounterLabel(this.atlas.findRegion("05"));
            counterLabel6.setPosition(f + 90.0f, f3 + 195.0f);
            counterLabel6.addAction(EvaluationScreen.createCountAction(counterLabel6, GameState.getHitCount(), this.victory ? 0.0f : 1.2f));
            group2.addActor(counterLabel6);
            StageManager.addActorToGroup(Layer.ui, group2);
            // Battle mode 1 adds a miss-count row 42 units above the hit-count row, with its label
            // 7 units lower.
            if (com.sg.gardavio.battle.hud.GameState.getGameMode() == 1) {
                CounterLabel counterLabel7 = new CounterLabel(this.atlas.findRegion("05"));
                counterLabel7.setPosition(f + 125.0f, f3 + 195.0f + 42.0f);
                counterLabel7.addAction(EvaluationScreen.createCountAction(counterLabel7, GameState.getMissCount(), this.victory ? 0.0f : 1.2f));
                group2.addActor(counterLabel7);
                PopButton popButton9 = new PopButton(this.atlas.findRegion("26"));
                popButton9.setPosition(f + 30.0f, f3 + 195.0f + 35.0f);
                group2.addActor(popButton9);
            }
            // Tutorial gate, taken until achievement 9 is held. UI touch is off from here and
            // comes back only when ResumeTouchListener runs, so that listener must stay the last
            // step of the sequence.
            if (!GameState.hasAchievement(9)) {
                Layer.ui.getGroup().setTouchable(Touchable.disabled);
                SequenceAction sequenceAction = Actions.sequence();
                // The red-packet popup is shown only from the third level of an act, once
                // achievements 8 and 20 are both held. The 1.2 s defeat delay matches the longest
                // counter.
                if (GameState.getLevelInAct() >= 3 && GameState.hasAchievement(8) && GameState.hasAchievement(20)) {
                    sequenceAction.addAction(Actions.delay(this.victory ? 0.3f : 1.2f));
                    sequenceAction.addAction(ActionFactory.create(new StartCountingListener(this)));
                }
                sequenceAction.addAction(Actions.delay(1.0f));
                sequenceAction.addAction(ActionFactory.create(new ResumeTouchListener(this)));
                Layer.ui.getGroup().addAction(sequenceAction);
            }
        }
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
    }

    @Override
    public final void dispose() {
        super.dispose();
        // The skeleton is null in the mode -1 layout.
        if (this.animation != null) {
            this.animation.dispose();
        }
    }
}
