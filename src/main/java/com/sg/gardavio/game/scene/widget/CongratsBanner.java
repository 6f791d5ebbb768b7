/*
 * Shows a timed strip banner with a congratulation line and a random number. The static spawnIfDue
 * adds the stage delta time to a shared timer. Once the timer passes a random interval and
 * reputation is above 1, it replaces the tracked banner with a new one that grows open. After its
 * own 5-second lifetime, act queues a collapse whose callback removes the banner.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.GameText;
import com.sg.gardavio.intro.UiHelper;

/**
 * Congratulation banner shown at random intervals.
 */
public final class CongratsBanner extends Group
{
  /**
   * Spawns a banner when the timer elapses.
   */
  public static void spawnIfDue()
  {
    // elapsed is shared by all banners and is reset to 0 whenever the interval passes, even when
    // reputation is too low to show one, so the check then waits a full new interval.
    elapsed += StageManager.getDeltaTime();
    if (elapsed > nextInterval) {
      if (GameState.getReputation() > 1) {
        // Only the latest banner is tracked; an older one still on screen is removed before its
        // replacement is built.
        if (current != null) {
          current.remove();
        }
        current = new CongratsBanner();
        final DimBackground dim = new DimBackground();
        current.background = dim;
        dim.setColor(0, 0, 0, 0.3f);
        dim.setRect(0, 0, GameApplication.getDesignWidth(), 30);

        current.addActor(current.background);
        current.setWidth(GameApplication.getDesignWidth());
        current.setHeight(30f);

        // A random four-digit number, 1000 to 9999, is placed between the two congratulation
        // texts.
        final int random = MathUtils.random(1000, 9999);
        final Label label = UiHelper.createLabel(
            GameText.congratulation.getText() + random +
            GameText.congratulation2.getText(),
            Color.WHITE);
        label.setWrap(true);
        label.setAlignment(Align.center);
        label.setPosition(GameApplication.getHalfDesignWidth(), 15.0f, Align.center);
        current.addActor(label);

        label.addAction(Actions.fadeIn(0.5f));

        current.setTouchable(Touchable.disabled);
        current.addActor(label);

        // The sequence hides the label at once, waits 0.8 s, fades in over 0.3 s and holds 3 s
        // before fading out over 0.3 s; that is 4.4 s in all, ending before the 5-second lifetime.
        final SequenceAction fade = Actions.sequence();
        fade.addAction(Actions.fadeOut(0.0f));
        fade.addAction(Actions.delay(0.8f));
        fade.addAction(Actions.fadeIn(0.3f));
        fade.addAction(Actions.delay(3.0f));
        fade.addAction(Actions.fadeOut(0.3f));
        label.addAction(fade);

        current.setOrigin(current.getWidth() / 2, current.getHeight() / 2);
        // Scale Y starts at 0 about the centre origin set above, so the strip grows open
        // vertically over 0.5 s.
        current.setScaleY(0);
        current.addAction(Actions.scaleTo(1, 1, 0.5f));
        current.setY(150f);

        // The next wait is a whole number of seconds from 5 to 20 inclusive.
        nextInterval = MathUtils.random(5, 20);
        StageManager.addActorToGroup(Layer.top, current);
      }
      elapsed = 0;
    }
  }

  @Override
  public final void act(final float delta)
  {
    super.act(delta);
    lifetime -= delta;
    // After 5 seconds the banner collapses over 0.2 s and removes itself through the callback;
    // queued once, on the frame the lifetime runs out.
    if (lifetime <= 0.0f && lifetime + delta > 0.0f) {
      final SequenceAction dismiss = Actions.sequence();
      dismiss.addAction(Actions.scaleTo(1, 0, 0.2f));
      dismiss.addAction(ActionFactory.create(new BannerEndListener(this)));
      addAction(dismiss);
    }
  }

  @Override
  public final void draw(final Batch batch,
                         final float parentAlpha)
  {
    super.draw(batch, parentAlpha);
  }

  DimBackground background;
  /**
   * Counts down from 5 s in act and keeps going negative after the dismiss is queued.
   */
  private float lifetime = 5.0f;
  private String[] messages = new String[0];
  private static float elapsed;
  private static float nextInterval = 10.0f;
  private static CongratsBanner current;
  private static int shownCount = 0;
}
