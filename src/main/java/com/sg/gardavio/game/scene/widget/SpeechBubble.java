/*
 * Shows one line of story dialogue as an animated bubble: a head sprite grows in, a body and frame
 * slide in, and a label types out the text while a voice clip chosen from the text's opening words
 * plays. The mirrored flag picks one of two screen positions and the slide direction. showText
 * swaps a new line and body image into the same bubble. finishTyping and isTypingDone both read
 * the label's pending actions to tell whether typing is still running. dismiss slides the body
 * away and collapses the group, and BubbleEndListener then removes it.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.intro.UiHelper;

/**
 * Speech bubble used during story dialogue.
 */
public final class SpeechBubble extends Group
{
  /**
   * Each prefix check is independent, not else-if, so a line whose start matches several prefixes
   * plays every matching clip; the short defeat prefix skips lines of the long one, which plays the
   * same clip. Text must not be null.
   */
  private static void playVoiceForText(final String text)
  {
    if (text.startsWith("终于赶上")) {
      SoundManager.playOggSound("kenan3");
    }
    if (text.startsWith("要是我推理的")) {
      SoundManager.playOggSound("kenan8");
    }
    if (text.startsWith("这张")) {
      SoundManager.playOggSound("kenan7");
    }
    if (text.startsWith("居然被他逃")) {
      SoundManager.playOggSound("kenan6");
    }
    if (text.startsWith("太好了，终于追上了")) {
      SoundManager.playOggSound("kenan3");
    }
    if (text.startsWith("兰！等着我")) {
      SoundManager.playOggSound("kenan1");
    }
    if (text.startsWith("我叫江户川")) {
      SoundManager.playOggSound("kenan5");
    }
    if (text.startsWith("糟糕")) {
      SoundManager.playOggSound("kenan2");
    }
    if (text.startsWith("滑板已经被")) {
      SoundManager.playOggSound("ali3");
    }
    if (text.startsWith("太棒了")) {
      SoundManager.playOggSound("guangyan1");
    }
    if (text.startsWith("可恶小鬼")) {
      SoundManager.playOggSound("futejia1");
    }
    if (text.startsWith("什么？我竟然被小鬼打败")) {
      SoundManager.playOggSound("futejia2");
    }
    if (text.startsWith("第二次见面了")) {
      SoundManager.playOggSound("futejia3");
    }
    if (text.startsWith("什么？我竟然被") && !text.startsWith("什么？我竟然被小鬼打败")) {
      SoundManager.playOggSound("futejia2");
    }
    if (text.startsWith("居然被抵挡")) {
      SoundManager.playOggSound("futejia4");
    }
    if (text.startsWith("哈哈！我又回来了")) {
      SoundManager.playOggSound("futejia5");
    }
    if (text.startsWith("臭老头")) {
      SoundManager.playOggSound("futejia6");
    }
    if (text.startsWith("点此强化僚机")) {
      SoundManager.playOggSound("ali6");
    }
    if (text.startsWith("没办法了，只好")) {
      SoundManager.playMusicOnce("ali7.ogg");
    }
    if (text.startsWith("别担心")) {
      SoundManager.playMusicOnce("ali4.ogg");
    }
    if (text.startsWith("这就是")) {
      SoundManager.playMusicOnce("ali9.ogg");
    }
  }

  /**
   * Constructs a bubble with the given sprite and message.
   *
   * @param region  speech bubble region name
   * @param message text shown inside the bubble
   * @param flipped layout flag; false mirrors the sprites horizontally
   */
  public SpeechBubble(final String region, final String message, final boolean flipped)
  {
    this.mirrored = flipped;
    this.bodySprite = new PopButton(bubbleAtlas.findRegion(region));
    // The tail region's name is the body region's name with its last character dropped, so a
    // region name must be at least one character long.
    this.tailSprite = new PopButton(bubbleAtlas.findRegion(region.substring(0, region.length() - 1)));
    this.text = message;
    // Wrap width leaves room for the body sprite: 420 minus its width minus 20.
    this.label = UiHelper.createWrappedLabel(
        message, Color.WHITE, 0.85f, 420 - bodySprite.getWidth() - 20);

    // Mirrored bubbles sit at x 65, 160 below mid-height; others sit at x 0, 40 above it.
    this.setPosition(this.mirrored ? 65 : 0,
                     (this.mirrored ?
                      (GameApplication.getDesignHeight() / 2 - 160) :
                      GameApplication.getDesignHeight() / 2 + 40));

    final PopButton headSprite = new PopButton(bgAtlas.findRegion("1"));
    headSprite.setPosition(0, -10);
    headSprite.setOrigin(headSprite.getWidth() / 2, headSprite.getHeight() / 2);
    // The head starts flat; the scaleBy below grows its Y scale from 0 to 1 over 0.3 s.
    headSprite.setScaleY(0);
    headSprite.setScaleX(this.mirrored ? 1 : -1);
    addActor(headSprite);

    UiHelper.placeLabelBeside(label, headSprite, 10, -15);
    label.setX(20);
    addActor(label);

    bodySprite.setAnchoredPosition(headSprite.getWidth() + 50,
                                   headSprite.getY() + headSprite.getHeight() - 10,
                                   4);
    bodySprite.setOriginY(bodySprite.getHeight());
    bodySprite.setScaleX(this.mirrored ? 1 : -1);
    // The body starts transparent and is faded in by bodyActions.
    bodySprite.setColor(1, 1, 1, 0);
    addActor(bodySprite);

    final PopButton frameSprite = new PopButton(bubbleAtlas.findRegion("2"));
    frameSprite.setAnchoredPosition(headSprite.getWidth() + 50,
                                    headSprite.getHeight() - 20,
                                    4);
    frameSprite.setScaleX(this.mirrored ? 1 : -1);

    // Group size and centre origin come from the frame, so dismiss collapses the bubble about the
    // frame's middle.
    this.setHeight(frameSprite.getHeight());
    this.setWidth(frameSprite.getWidth());
    this.setOrigin(frameSprite.getWidth() / 2, frameSprite.getHeight() / 2);
    addActor(frameSprite);

    tailSprite.setOrigin(tailSprite.getWidth() / 2, tailSprite.getHeight() / 2);
    tailSprite.setPosition(frameSprite.getX() + frameSprite.getWidth() / 2 + 20,
                                 frameSprite.getY() + frameSprite.getHeight() / 2, Align.center);
    addActor(tailSprite);

    // Entry is staggered: the head starts at once, the body after 0.1 s, the frame and tail after
    // 0.2 s, and typing after 0.6 s.
    final SequenceAction headActions = Actions.sequence();
    headActions.addAction(Actions.scaleBy(0, 1, 0.3f));
    headSprite.addAction(headActions);

    final SequenceAction bodyActions = Actions.sequence();
    bodyActions.addAction(Actions.delay(0.1f));
    // moveBy is relative, so the 50-unit slide still lands correctly after the positions are reset
    // below for unmirrored bubbles.
    bodyActions.addAction(Actions.parallel(Actions.alpha(1, 0.5f),
                                           Actions.moveBy(this.mirrored ? -50 : 50,
                                                          0,
                                                          0.3f)));
    bodySprite.addAction(bodyActions);

    final SequenceAction frameActions = Actions.sequence();
    frameActions.addAction(Actions.delay(0.2f));
    frameActions.addAction(Actions.moveBy(this.mirrored ? -50 : 50, 0, 0.3f));
    frameSprite.addAction(frameActions);

    final SequenceAction tailActions = Actions.sequence();
    tailActions.addAction(Actions.delay(0.2f));
    tailActions.addAction(Actions.moveBy(this.mirrored ? -50 : 50, 0, 0.3f));
    tailSprite.addAction(tailActions);

    final SequenceAction actions = Actions.sequence();
    // The text is cleared first so nothing shows before the typewriter action fills it in.
    label.setText("");
    actions.addAction(Actions.delay(0.6f));
    actions.addAction(UiHelper.typewriterWithMarkup(this.text, label));
    label.addAction(actions);

    if (!this.mirrored) {
      // Unmirrored body and frame start 50 units left, and the +50 slide brings them to x 0.
      bodySprite.setX(-50);
      frameSprite.setX(-50);
      tailSprite.setX(frameSprite.getX() + 20);
      tailSprite.setPosition(frameSprite.getX()+frameSprite.getWidth()/2 - 20,
                                   frameSprite.getY() + frameSprite.getHeight() / 2, Align.center);
      // Evaluated with body x at -50, this puts the label at the body width minus 5.
      label.setX(bodySprite.getX() + 50 + bodySprite.getWidth() - 5);
    }

    playVoiceForText(this.text);
  }

  /**
   * Fast forwards the typing animation to reveal the whole line.
   */
  public final void finishTyping()
  {
    // Pending actions mean that typing, or the 0.6 s lead-in delay, is still running; the full
    // text is set and those actions dropped, so isTypingDone turns true.
    if (label.getActions().size > 0) {
      label.setText(text);
      label.clearActions();
    }
  }

  /**
   * Resets the bubble to display new text.
   *
   * @param message     new text
   * @param spriteName  sprite name to use
   */
  public final void showText(final String message, final String spriteName)
  {
    // Unlike the constructor, there is no lead-in delay here; typing starts on the next act.
    this.text = message;
    label.setText("");

    final TextureRegion region = bubbleAtlas.findRegion(spriteName);
    // Scale X is set again after the region swap to keep the bubble's facing.
    bodySprite.setRegionScaled(region, true);
    bodySprite.setScaleX(mirrored ? 1 : -1);
    // Width follows the new region's width, with a 10-unit margin rather than the constructor's
    // 20.
    label.setWidth(420 - region.getRegionWidth() - 10);

    label.addAction(UiHelper.typewriterWithMarkup(message, label));
    playVoiceForText(message);
  }

  @Override
  public final void act(final float deltaTime)
  {
    super.act(deltaTime);
  }

  /**
   * Whether the current line has fully typed out.
   *
   * @return whether the current line has fully typed out
   */
  public final boolean isTypingDone()
  {
    // Also false during the constructor's 0.6 s delay, since that sequence is still on the label.
    return label.getActions().size <= 0;
  }

  /**
   * Animates the bubble away.
   */
  public final void dismiss()
  {
    // The body fades over 0.5 s while sliding 200 units back the way it came in. The group
    // collapses between 0.3 s and 0.4 s, and BubbleEndListener then removes it.
    bodySprite.addAction(Actions.parallel(Actions.alpha(0, 0.5f),
                                          Actions.moveBy(mirrored ? 200 : -200, 0, 0.3f)));
    final SequenceAction fadeOutActions = Actions.sequence();
    fadeOutActions.addAction(Actions.delay(0.3f));
    fadeOutActions.addAction(Actions.scaleTo(1, 0, 0.1f));
    fadeOutActions.addAction(ActionFactory.create(new BubbleEndListener(this)));
    addAction(fadeOutActions);
  }

  /**
   * Field initializers run before the constructor body, so both atlases are loaded by the time the
   * constructor looks up regions.
   */
  TextureAtlas bubbleAtlas = AssetLoader.loadAtlas(
      "ui/juqing.pack");
  TextureAtlas bgAtlas = AssetLoader.loadAtlas(
      "ui/juqingbg.pack");
  PopButton tailSprite;
  PopButton bodySprite;
  Label label;
  private boolean mirrored;
  /**
   * The full current line, kept so finishTyping can show it at once.
   */
  String text;
}
