/*
 * Runs as the last step of the supply card's appearance sequence in UiHelper.showSupplyReward. It
 * dims the scene again, reveals the hidden coin effect and the card, and plays the flip sound.
 * When showHint is set, it also places a hint circle over the card. It returns true after its
 * single call, the same signal TypewriterAction gives when it is finished.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.battle.hud.SceneLayers;
import com.sg.gardavio.game.scene.widget.PopButton;

//卡牌翻转动画
final class CardFlipAction implements  ActorCallback {
    final Effect reward;
    final boolean showHint;
    final Group panel;
    final PopButton card;
    CardFlipAction(Effect e, boolean h, Group p, PopButton c) {
        this.reward=e;this.showHint=h;this.panel=p;this.card=c;
    }

    @Override
    public boolean act(float delta, Actor actor) {
        SceneLayers.setDimmed(true);
        reward.setVisible(true);
        actor.setVisible(true);
        SoundManager.playSound("fanpai.ogg");
        if (showHint) {
            // The hint sits at the card's horizontal centre and at card.getY() + 60, in the
            // panel's coordinates.
            Actor hintEffect = UiHelper.jiaoxuequanAt(card.getX(Align.center), card.getY() + 60,
                    panel);
            panel.addActor(hintEffect);
        }
        return true;
    }
}
