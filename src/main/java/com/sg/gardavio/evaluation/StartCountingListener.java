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

/**
 * Builds the red-packet popup: a dimmer, image "20" 250 below centre, image "21" at centre, and
 * "22" and "23" stacked above it.
 */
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
        GameApplication.getHalfDesignWidth();
        popButton.setPosition(240.0f, GameApplication.getHalfDesignHeight() - 250, Align.center);
        StageManager.addActorToGroup(Layer.ui, popButton);
        PopButton popButton2 = new PopButton(this.screen.atlas.findRegion("21"));
        GameApplication.getHalfDesignWidth();
        popButton2.setPosition(240.0f, GameApplication.getHalfDesignHeight(), Align.center);
        // The origin is centred so the 0-to-1 scale grows from the middle rather than from a
        // corner.
        popButton2.setOrigin(popButton2.getWidth() / 2.0f, popButton2.getHeight() / 2.0f);
        PopButton popButton3 = new PopButton(this.screen.atlas.findRegion("22"));
        GameApplication.getHalfDesignWidth();
        popButton3.setPosition(240.0f, popButton2.getY() + popButton2.getHeight() + 30.0f, Align.center);
        StageManager.addActorToGroup(Layer.ui, popButton3);
        PopButton popButton4 = new PopButton(this.screen.atlas.findRegion("23"));
        GameApplication.getHalfDesignWidth();
        popButton4.setPosition(240.0f, popButton3.getY() + popButton3.getHeight() + 100.0f, Align.center);
        StageManager.addActorToGroup(Layer.ui, popButton4);
        // Both stay hidden until ShowAfterFadeListener runs, so "23" cannot be clicked before the
        // packet is full size.
        popButton4.setVisible(false);
        popButton3.setVisible(false);
        popButton4.setClickListener(new RedPacketCallback(this.screen, popButton2, dimBackground));
        popButton2.setScale(0.0f);
        // Added after the other popup images, so it is drawn above them.
        StageManager.addActorToGroup(Layer.ui, popButton2);
        SequenceAction sequenceAction = Actions.sequence();
        // Scale-in takes 0.5 s plus a 0.5 s pause, so "22" and "23" appear 1 second after the
        // popup opens.
        sequenceAction.addAction(Actions.scaleTo(1.0f, 1.0f, 0.5f));
        sequenceAction.addAction(Actions.delay(0.5f));
        sequenceAction.addAction(ActionFactory.create(new ShowAfterFadeListener(this.screen, popButton4, popButton3)));
        popButton2.addAction(sequenceAction);
        // Reports completion on the first call, so the popup is built only once.
        return true;
    }
}
