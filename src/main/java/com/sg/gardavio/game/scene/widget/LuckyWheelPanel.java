/*
 * Builds and runs a lucky-wheel screen on the ui layer: a wheel that spins toward a chosen slot,
 * seven ball slots, a credit count, and close and spin buttons. initialize must run first, because
 * act reads the wheel, effects and credit label it creates. WheelSpinListener pays for a spin,
 * picks targetAngle and ballChange, and sets spinning. act then speeds the wheel up and hands the
 * final turn to an eased tween, and WheelStopListener applies ballChange when that tween ends.
 * canSpin is shared by these listeners and blocks both spinning and closing while a spin runs.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SaveManager;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.intro.TeachDialog;
import com.sg.gardavio.intro.UiHelper;

/**
 * Lucky wheel used to reward players.
 */
public final class LuckyWheelPanel extends Group
{
  /**
   * Builds the wheel UI and adds it to the stage.
   */
  public final void initialize()
  {
    // The backdrop is added as a separate actor, not a child, so WheelCloseListener removes it on
    // its own.
    this.backdrop = UiHelper.createDimmer(0.85f);
    StageManager.addActorToGroup(Layer.ui, this.backdrop);

    wheelAtlas = AssetLoader.loadAtlas(
        "ui/football.pack");
    final PopButton frame = new PopButton(wheelAtlas.findRegion("01"));
    addActor(frame);

    wheel = new PopButton(wheelAtlas.findRegion("04"));
    wheel.setOrigin(wheel.getWidth() / 2, wheel.getHeight() / 2);
    addActor(wheel);
    // The wheel centre sits 569 units above the frame's bottom, and its centre origin makes
    // rotation spin it in place.
    wheel.setPosition(frame.getX(Align.center), frame.getY() + 569, Align.center);

    UiHelper.centerGroupOn(this, frame);

    // Both effects attach to the wheel; act shows xingyunOn while canSpin is true and xingyunOff
    // otherwise.
    xingyunOn = ParticleManager.attachEffect(wheel, "xingyunzuqiu1", this, true);
    xingyunOff = ParticleManager.attachEffect(wheel, "xingyunzuqiu2", this, true);

    final PopButton marker = new PopButton(wheelAtlas.findRegion("03"));
    marker.setPosition(wheel.getX(Align.center), wheel.getY(Align.center) - 15, Align.center);
    addActor(marker);


    String playerName;
    // With no stored name, an ID is built by joining a 5-digit and a 6-digit random number, 11
    // digits in all. It is saved to slot 0 at once so it stays the same next time.
    if (GameState.getPlayerName() == null ||
        GameState.getPlayerName().equals("")) {
      playerName = "" + MathUtils.random(10000, 99999) + MathUtils.random(100000, 999999);
      GameState.setPlayerName(playerName);
      SaveManager.saveSlot(0);
    } else {
      playerName = GameState.getPlayerName();
    }
    final Label playerIdLabel = UiHelper.createLabel("ID:" + playerName, Color.WHITE);
    playerIdLabel.setPosition(frame.getX() + 20, frame.getY(Align.center) - 15.0f);
    addActor(playerIdLabel);

    final PopButton coinButton = new PopButton(
        AssetLoader.loadAtlas("ui/chanllege.pack")
                   .findRegion("45"));
    coinButton.setAnchoredPosition(frame.getX() + frame.getWidth() - 60, frame.getY(Align.center) - 15.0f, 1);
    addActor(coinButton);
    // act replaces this text every frame with X followed by the current health.
    creditLabel = UiHelper.createLabel("X", Color.WHITE);
    creditLabel.setPosition(coinButton.getX() + 30, coinButton.getY());
    addActor(creditLabel);

    final PopButton closeButton = new PopButton(wheelAtlas.findRegion("08"));
    closeButton.setPosition(frame.getX() + 418, frame.getY() + 42, Align.center);
    addActor(closeButton);
    closeButton.setClickListener(new WheelCloseListener(this));

    SoundManager.selectMusic("shangdian.ogg");
    SoundManager.resumeMusic();

    final PopButton spinButton = new PopButton(wheelAtlas.findRegion("05"));
    spinButton.setPosition(frame.getX(Align.center), frame.getY() + 770, Align.center);
    spinButtonCenterY = spinButton.getY(Align.center);
    addActor(spinButton);
    ParticleManager.attachEffect(spinButton, "xingyunzuqiu4", this, true);
    spinButton.setClickListener(new WheelSpinListener(this));

    addSlots();

    // WheelButtonUpdater reselects the spin button's image each frame to show which cost the next
    // spin takes.
    spinButton.setFrameListener(new WheelButtonUpdater(this, spinButton));

    StageManager.addActorToGroup(Layer.ui, this);


    // Until achievement 18 is set, a tutorial dialog with a reward board is laid over the top
    // layer. Its button runs OpeningStep, and a non-null rewardBoard later makes WheelStopListener
    // speak the tutorial line.
    if (!GameState.hasAchievement(18)) {
      this.rewardBoard = new TeachDialog();
      rewardBoard.open(18, 1);
      final Group group = new Group();
      group.addActor(UiHelper.createDimmer(0.5F));
      final TextureAtlas barAtlas = AssetLoader.loadAtlas(
          "ui/getaward.pack");
      final PopButton frameSprite = new PopButton(barAtlas.findRegion("04"));
      frameSprite.setPosition(GameApplication.getHalfDesignWidth(),
                                                    GameApplication.getHalfDesignHeight(), Align.center);
      group.addActor(frameSprite);
      final PopButton contentSprite = new PopButton(wheelAtlas.findRegion("09"));
      contentSprite.setPosition(GameApplication.getHalfDesignWidth(),
                                           frameSprite.getY() + contentSprite.getHeight() / 2 + 20, Align.center);
      group.addActor(contentSprite);
      final PopButton redrawSprite = new PopButton(wheelAtlas.findRegion("10"));
      redrawSprite.setPosition(GameApplication.getHalfDesignWidth(),
                                           GameApplication.getHalfDesignHeight(), Align.center);
      group.addActor(redrawSprite);

      final PopButton buttonSprite = new PopButton(wheelAtlas.findRegion("23"));
      buttonSprite.setPosition(GameApplication.getHalfDesignWidth(),
                                           frameSprite.getY() + frameSprite.getHeight() - 40, Align.center);

      buttonSprite.setClickListener(new OpeningStep(this, group));
      group.addActor(buttonSprite);
      rewardBoard.addActor(group);
      StageManager.addActorToGroup(Layer.top, rewardBoard);
    }
  }

  /**
   * Populates the seven ball slots below the wheel.
   */
  private void addSlots()
  {
    // Seven slots sit 49 units apart, from x 70 to 364 at y 360. WheelStopListener places its
    // effects with the same formula, so both must change together.
    for (int index = 0; index < 7; index++) {
      final PopButton slotSprite = new PopButton(wheelAtlas.findRegion("02"));
      slotSprite.setPosition(70 + index * 49, 360f, Align.center);
      addActor(slotSprite);
      slotSprite.setFrameListener(new WheelSlotUpdater(this, index, slotSprite));
    }
  }

  /**
   * Starts a spin without paying; the guide step takes its 10 health itself.
   */
  static void startGuidedSpin(final LuckyWheelPanel panel)
  {
    new WheelSpinListener(panel).startSpin();
  }

  @Override
  public final void act(final float delta)
  {
    super.act(delta);
    if (spinning) {
      // Speed grows from 40 by 300 per second, so the switch past 800 comes after about 2.5 s of
      // free spinning.
      if (spinSpeed > 800) {
        // The easing tween is queued once: spinning is cleared in the same step, so this branch
        // does not run again.
        // Brought into 0-360 without moving, so the tween below turns forward from there.
        wheel.setRotation(wheel.getRotation() % 360);
        final SequenceAction actions = Actions.sequence();
        // The target adds two full turns, so from a rotation of 100 toward a targetAngle of 205
        // the tween turns 825 degrees over 3 s, slowing sharply near the end.
        actions.addAction(Actions.rotateTo(targetAngle + 360 * 2, 3.0f,
                                                                                                   Interpolation.exp5Out));
        spinning = false;
        actions.addAction(ActionFactory.create(new WheelStopListener(this)));
        wheel.addAction(actions);
      } else {
        spinSpeed += spinAccel * delta;
        wheel.rotateBy(spinSpeed * delta);
      }
    }

    if (canSpin) {
      xingyunOn.setVisible(true);
      xingyunOff.setVisible(false);
    } else {
      xingyunOn.setVisible(false);
      xingyunOff.setVisible(true);
    }
    creditLabel.setText("X" + GameState.getHealth());
  }

  TextureAtlas wheelAtlas;

  /**
   * Angle the wheel must stop at.
   */
  float targetAngle;

  /**
   * Current spin speed measured in degrees per second.
   */
  float spinSpeed = 40;

  /**
   * Enables interaction before a new spin begins.
   */
  boolean canSpin = true;

  /**
   * Whether the wheel is currently rotating.
   */
  boolean spinning;
  /**
   * Degrees per second squared added to spinSpeed while the wheel spins freely.
   */
  private float spinAccel = 300;
  
  /**
   * The rotating wheel.
   */
  private PopButton wheel;

  /**
   * Change in balls from the last spin; WheelSpinListener sets it from resultSteps, and
   * WheelStopListener applies it or zeroes it.
   */
  byte ballChange;
  /**
   * Indexed by wheel slot 0 to 7: the ball change that slot gives; for example, slot 4 gives +3
   * and slot 7 gives -3.
   */
  byte[] resultSteps =
      new byte[]{1, 0, -2, -1, 3, 0, 2, -3};

  /**
   * Maps WheelSpinListener's pick 0 to 7 onto a wheel slot; pick 5 gives slot 0 and pick 6 gives
   * slot 6, and each slot spans 45 degrees of targetAngle.
   */
  int[] slotOrder =
      new int[]{7, 2, 3, 1, 5, 0, 6, 4};
  /**
   * Set in initialize only when achievement 18 is missing; WheelStopListener checks it for null.
   */
  TeachDialog rewardBoard;
  DimBackground overlay;
  float spinButtonCenterY = 0.0F;

  /**
   * Effect shown while a spin can be started.
   */
  private Effect xingyunOn;

  /**
   * Effect shown while spinning is disabled.
   */
  private Effect xingyunOff;

  /**
   * Credit display beside the wheel.
   */
  private Label creditLabel;
  /**
   * Dimmer behind the panel, removed by WheelCloseListener on close.
   */
  DimBackground backdrop;
}
