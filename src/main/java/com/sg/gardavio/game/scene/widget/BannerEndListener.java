/*
 * Removes the given CongratsBanner from its parent when run as the last step of the banner's
 * dismiss sequence, and returns true.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;

final class BannerEndListener implements ActorCallback
{
  /**
   * @param aBanner parent banner
   */
  BannerEndListener(final CongratsBanner aBanner)
  {
    banner = aBanner;
  }

  @ Override
  public final boolean act(final float tpf, final Actor actor)
  {
    banner.remove();
    return true;
  }

  final CongratsBanner banner;
}
