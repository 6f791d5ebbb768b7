/*
 * The final step of TipBanner's fade-out sequence: it removes the banner from its parent once the
 * 0.3 s fade has finished.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.action.aim.ActorCallback;

//移除提示UI监听器
final class TipRemoveListener implements ActorCallback {
    final TipBanner owner;
    TipRemoveListener(TipBanner b) { this.owner = b; }

    @Override
    public boolean act(float delta, Actor actor) {
        owner.remove();
        return true;
    }
}
