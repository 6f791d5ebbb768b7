/*
 * Builds the end-of-round results screen in onCreate. It adds a background, a top bar of three
 * buttons whose clicks go to the callback classes in this package, and a panel of CounterLabels
 * that count up values read from GameState. The constructor used picks the layout: mode -1 gives a
 * short panel with instant counters. Any other construction gives a skeleton animation and
 * staggered counters and, while achievement 9 is missing, a timed sequence that blocks touch, may
 * show StartCountingListener's popup, and ends in ResumeTouchListener.
 */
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

public final class EvaluationScreen
extends UiScreen {
    /**
     * Read by the popup and tutorial callbacks through package access, so onCreate must have
     * loaded it before any of them runs.
     */
    TextureAtlas atlas;
    private SkeletonActor animation;
    /**
     * Only the int constructor sets this; the boolean constructor leaves it at 0, so -1 has to be
     * passed explicitly to get the short panel.
     */
    private int mode;
    /**
     * Only the boolean constructor sets this; the int constructor leaves it false, which selects
     * the slower, sound-playing count-up. ResumeTouchListener also reads it.
     */
    boolean victory;

    public EvaluationScreen(int mode) {
        this.mode = mode;
    }

    public EvaluationScreen(boolean victory) {
        this.victory = victory;
    }

    /**
     * Wraps a CountUpAction through ActionFactory so the label counts from 0 to target over
     * duration seconds; a duration of 0 shows the target on the first frame.
     */
    private static Action createCountAction(CounterLabel counter, int target, float duration) {
        return ActionFactory.create(new CountUpAction(target, duration, counter));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.atlas = loadAtlas("evaluation");
        PopButton popButton = new PopButton(loadAtlas("evaluation_bg").findRegion("bg"));
        StageManager.addActorToGroup(Layer.ui, popButton);
        Group group = new Group();
        // The bar's origin sits at the design height and each button is anchored at y 0 inside it;
        // the tutorial callbacks build copies at (x, design height) with the same anchors.
        group.setY(GameApplication.getDesignHeight());
        PopButton upgradeButton = new PopButton(this.atlas.findRegion("06"));
        upgradeButton.setAnchoredPosition(0.0f, 0.0f, 3);
        group.addActor(upgradeButton);
        if (!Achievement.getAchievement(42).isUnlocked()) {
            UiHelper.addPointMarker(upgradeButton, 5, 0.0f, 0.0f);
        }
        upgradeButton.setClickListener(new LockedLevelCallback(this));
        ParticleManager.attachEffect(upgradeButton, "ui_all_chudong1", group, true);
        // Mode -1 uses region "18". Otherwise battle GameState mode 0 uses "01", and any other
        // mode takes "xiayibu" from the football atlas. This is the battle-hud GameState, not the
        // imported data GameState.
        AtlasRegion atlasRegion = this.mode == -1 ? this.atlas.findRegion("18") : (com.sg.gardavio.battle.hud.GameState.getGameMode() == 0 ? this.atlas.findRegion("01") : loadAtlas("football").findRegion("xiayibu"));
        PopButton nextButton = new PopButton(atlasRegion);
        nextButton.setAnchoredPosition(480.0f, 0.0f, 4);
        group.addActor(nextButton);
        nextButton.setClickListener(new NextScreenCallback(this));
        ParticleManager.attachEffect(nextButton, "ui_all_chudong1", group, true);
        PopButton achievementButton = new PopButton(this.atlas.findRegion("chengjiu"));
        achievementButton.setAnchoredPosition(240.0f, 0.0f, 7);
        achievementButton.setClickListener(new OpenResultCallback(this));
        group.addActor(achievementButton);
        // Unlike the upgrade marker, this marker appears once at least one achievement is
        // unlocked.
        if (Achievement.countUnlocked() > 0) {
            UiHelper.addPointMarker(achievementButton, 0, 5.0f, -5.0f);
        }
        StageManager.addActorToGroup(Layer.ui, group);
        // Short panel: all three counters use duration 0, and no music pause, skeleton or tutorial
        // sequence is set up.
        if (this.mode == -1) {
            Group panelGroup = new Group();
            PopButton popButton5 = new PopButton(this.atlas.findRegion("17"));
            popButton5.setPosition(240.0f, 200.0f, Align.center);
            panelGroup.addActor(popButton5);
            PopButton panel = new PopButton(this.atlas.findRegion("04"));
            panel.setAnchoredPosition(240.0f, GameApplication.getDesignHeight() / 2, 2);
            panelGroup.addActor(panel);
            float panelX = panel.getX();
            float panelY = panel.getY();
            CounterLabel coinCounter = new CounterLabel(this.atlas.findRegion("05"));
            // Counter offsets are taken from the panel's lower-left corner after anchoring, so the
            // panel must be positioned before getX and getY are read.
            coinCounter.setPosition(panelX + 90.0f, panelY + 117.0f);
            coinCounter.addAction(EvaluationScreen.createCountAction(coinCounter, GameState.getCoins(), 0.0f));
            panelGroup.addActor(coinCounter);
            CounterLabel scoreCounter = new CounterLabel(this.atlas.findRegion("05"));
            scoreCounter.setPosition(panelX + 125.0f, panelY + 153.0f);
            scoreCounter.addAction(EvaluationScreen.createCountAction(scoreCounter, GameState.getScore(), 0.0f));
            panelGroup.addActor(scoreCounter);
            CounterLabel killCounter = new CounterLabel(this.atlas.findRegion("05"));
            killCounter.setPosition(panelX + 90.0f, panelY + 195.0f);
            killCounter.addAction(EvaluationScreen.createCountAction(killCounter, GameState.getKillCount(), 0.0f));
            panelGroup.addActor(killCounter);
            PopButton popButton7 = new PopButton(this.atlas.findRegion("19"));
            popButton7.setPosition(panel.getX(Align.center), panel.getY(Align.center), Align.center);
            panelGroup.addActor(popButton7);
            StageManager.addActorToGroup(Layer.ui, panelGroup);
        } else {
            SoundManager.pauseMusic();
            Group panelGroup = new Group();
            this.animation = SkeletonActor.loadSkeleton("TJ-kenan", false, AnimState.idel);
            this.animation.setPosition(240.0f, 250.0f);
            panelGroup.addActor(this.animation);
            PopButton panel = new PopButton(this.atlas.findRegion("04"));
            panel.setAnchoredPosition(240.0f, GameApplication.getDesignHeight() / 2, 2);
            panelGroup.addActor(panel);
            float panelX = panel.getX();
            float panelY = panel.getY();
            CounterLabel coinCounter = new CounterLabel(this.atlas.findRegion("05"));
            coinCounter.setPosition(panelX + 90.0f, panelY + 80.0f);
            // After a loss the counters finish one after another (1.0, 1.0, 1.1 and 1.2 s). After
            // a victory they jump straight to the final value.
            coinCounter.addAction(EvaluationScreen.createCountAction(coinCounter, GameState.getCoins(), this.victory ? 0.0f : 1.0f));
            panelGroup.addActor(coinCounter);
            CounterLabel energyCounter = new CounterLabel(this.atlas.findRegion("05"));
            energyCounter.setPosition(panelX + 90.0f, panelY + 117.0f);
            energyCounter.addAction(EvaluationScreen.createCountAction(energyCounter, GameState.getEnergy(), this.victory ? 0.0f : 1.0f));
            panelGroup.addActor(energyCounter);
            CounterLabel pointsCounter = new CounterLabel(this.atlas.findRegion("05"));
            pointsCounter.setPosition(panelX + 125.0f, panelY + 153.0f);
            pointsCounter.addAction(EvaluationScreen.createCountAction(pointsCounter, GameState.getPoints(), this.victory ? 0.0f : 1.1f));
            if (!this.victory) {
                SoundManager.playSound("score.ogg");
                SoundManager.playSound("jisuanbg.ogg");
            }
            panelGroup.addActor(pointsCounter);
            CounterLabel hitCounter = new CounterLabel(this.atlas.findRegion("05"));
            hitCounter.setPosition(panelX + 90.0f, panelY + 195.0f);
            hitCounter.addAction(EvaluationScreen.createCountAction(hitCounter, GameState.getHitCount(), this.victory ? 0.0f : 1.2f));
            panelGroup.addActor(hitCounter);
            StageManager.addActorToGroup(Layer.ui, panelGroup);
            // Game mode 1 adds a miss row 42 units above the hit row. panelGroup is already on the
            // stage, so these actors show at once.
            if (com.sg.gardavio.battle.hud.GameState.getGameMode() == 1) {
                CounterLabel missCounter = new CounterLabel(this.atlas.findRegion("05"));
                missCounter.setPosition(panelX + 125.0f, panelY + 195.0f + 42.0f);
                missCounter.addAction(EvaluationScreen.createCountAction(missCounter, GameState.getMissCount(), this.victory ? 0.0f : 1.2f));
                panelGroup.addActor(missCounter);
                PopButton missIcon = new PopButton(this.atlas.findRegion("26"));
                missIcon.setPosition(panelX + 30.0f, panelY + 195.0f + 35.0f);
                panelGroup.addActor(missIcon);
            }
            // Touch on the whole UI layer is disabled here and re-enabled only by
            // ResumeTouchListener at the end of the sequence, so that step must stay last or the
            // screen stays unresponsive.
            if (!GameState.hasAchievement(9)) {
                Layer.ui.getGroup().setTouchable(Touchable.disabled);
                SequenceAction sequenceAction = Actions.sequence();
                // The popup step needs level 3 or later in the act plus achievements 8 and 20.
                // Example after a loss: 1.2 s delay, popup, 1.0 s delay, then touch returns at 2.2
                // s. Without the popup step, touch returns after 1.0 s.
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
        // The animation is only created outside the mode -1 branch, so it is null for the short
        // panel.
        if (this.animation != null) {
            this.animation.dispose();
        }
    }
}
