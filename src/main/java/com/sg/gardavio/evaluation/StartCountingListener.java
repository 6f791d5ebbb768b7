/*
 * Sequence step that builds the popup shown before the tutorial: a dimmer, a "20" image, a packet
 * image that grows in from scale 0, and a caption and claim button kept hidden until
 * ShowAfterFadeListener reveals them. The claim button goes to RedPacketCallback, which removes
 * the packet and dimmer and changes screen.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.action.aim.ActorCallback;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.intro.UiHelper;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.badlogic.gdx.utils.Align;

final class StartCountingListener
implements ActorCallback {
    final EvaluationScreen screen;

    StartCountingListener(EvaluationScreen evaluationScreen) {
        this.screen = evaluationScreen;
    }

    @Override
    public final boolean act(float f, Actor actor) {
        DimBackground dimBackground = UiHelper.createDefaultDimmer();
        StageManager.addActorToGroup(Layer.ui, dimBackground);
        PopButton popButton = new PopButton(this.screen.atlas.findRegion("20"));
        // The popup is laid out around x 240 and the half design height, with this image 250 units
        // below that centre and the packet on it.
        popButton.setPosition(240.0f, GameApplication.getHalfDesignHeight() - 250, Align.center);
        StageManager.addActorToGroup(Layer.ui, popButton);
        PopButton packet = new PopButton(this.screen.atlas.findRegion("21"));
        packet.setPosition(240.0f, GameApplication.getHalfDesignHeight(), Align.center);
        // Putting the origin at the packet's centre makes the scale-in grow from the middle
        // instead of from its lower-left corner.
        packet.setOrigin(packet.getWidth() / 2.0f, packet.getHeight() / 2.0f);
        PopButton caption = new PopButton(this.screen.atlas.findRegion("22"));
        // The caption sits 30 units above the packet's top and the claim button 100 above the
        // caption's top. These are computed before the packet is scaled to 0, and getHeight
        // ignores scale anyway.
        caption.setPosition(240.0f, packet.getY() + packet.getHeight() + 30.0f, Align.center);
        StageManager.addActorToGroup(Layer.ui, caption);
        PopButton claimButton = new PopButton(this.screen.atlas.findRegion("23"));
        claimButton.setPosition(240.0f, caption.getY() + caption.getHeight() + 100.0f, Align.center);
        StageManager.addActorToGroup(Layer.ui, claimButton);
        claimButton.setVisible(false);
        caption.setVisible(false);
        claimButton.setClickListener(new RedPacketCallback(this.screen, packet, dimBackground));
        packet.setScale(0.0f);
        StageManager.addActorToGroup(Layer.ui, packet);
        // Timeline: 0.5 s scaling from 0 to 1, a 0.5 s pause, then the reveal, so the claim button
        // becomes visible about 1 s after this step runs.
        SequenceAction sequenceAction = Actions.sequence();
        sequenceAction.addAction(Actions.scaleTo(1.0f, 1.0f, 0.5f));
        sequenceAction.addAction(Actions.delay(0.5f));
        sequenceAction.addAction(ActionFactory.create(new ShowAfterFadeListener(this.screen, claimButton, caption)));
        packet.addAction(sequenceAction);
        return true;
    }
}
