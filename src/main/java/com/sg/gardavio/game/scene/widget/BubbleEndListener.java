/*
 * Ends a SpeechBubble once its dismiss animation finishes: removes the bubble from its parent,
 * then calls SoundManager.stopAllSounds so the line's voice clip does not outlive the bubble.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.SoundManager;

final class BubbleEndListener implements ActorCallback
{
  /**
   * @param aBubble parent bubble
   */
  BubbleEndListener(final SpeechBubble aBubble)
  {
    bubble = aBubble;
  }

  @ Override
  public final boolean act(final float tpf,
                    final Actor actor)
  {
    bubble.remove();
    SoundManager.stopAllSounds();
    return true;
  }

  final SpeechBubble bubble;
}
