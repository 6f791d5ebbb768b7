/*
 * Builds a modal award panel from the getaward atlas and keeps its dimmer in step with it.
 * buildPanel must run before any setVisible call, since it creates the dimmer and atlas that the
 * panel and its listeners use. The top button toggles state, the centre button prompts for a phone
 * number stored in phoneNumber, and AwardStateListener reads both each frame to choose the top
 * image and the label text. The close button hides panel and dimmer together.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.UiHelper;

final class AwardPanel extends Group {
    final MainMenuScreen owner;
    DimBackground dimmer;
    TextureAtlas atlas;
    int state;
    String phoneNumber = "";
    Label statusLabel;

    AwardPanel(MainMenuScreen host) {
        owner = host;
    }

    void showNumberInput() {
        // The prompt returns at once; the typed text arrives later through PhoneInputListener.
        Gdx.input.getTextInput(new PhoneInputListener(this), "输入号码", "", "");
    }

    public final void buildPanel() {
        dimmer = UiHelper.createDefaultDimmer();
        MainMenuScreen.addToUiLayer(dimmer);
        atlas = owner.loadAtlas("getaward");
        PopButton bg = new PopButton(atlas.findRegion("04"));
        UiHelper.centerGroupOn(this, bg);
        addActor(bg);
        PopButton arrow = new PopButton(atlas.findRegion("01"));
        arrow.setPosition(bg.getX(Align.center), bg.getHeight() - arrow.getHeight() / 2.0F - 20.0F, Align.center);
        addActor(arrow);
        PopButton hitArea = new PopButton(atlas.findRegion("06"));
        hitArea.setPosition(bg.getX(Align.center), bg.getY(Align.center), Align.center);
        addActor(hitArea);
        arrow.setClickListener(new ToggleCounterListener(this));
        hitArea.addListener(new AwardClickListener(this));
        statusLabel = UiHelper.createLabel("", Color.WHITE);
        // 1 is Align.center, so the text is centred inside the label.
        statusLabel.setAlignment(1);
        statusLabel.setPosition(hitArea.getX(Align.center), hitArea.getY(Align.center) + 10.0F, Align.center);
        addActor(statusLabel);
        PopButton closeButton = new PopButton(atlas.findRegion("03"));
        closeButton.setAnchoredPosition(bg.getWidth(), bg.getY() + 10.0F, 1);
        addActor(closeButton);
        closeButton.setClickListener(new HidePanelListener(this));
        arrow.setFrameListener(new AwardStateListener(this, arrow, hitArea));
        // Hiding here also hides the dimmer, which is why the dimmer is created first;
        // ShowHListener later shows both.
        setVisible(false);
        MainMenuScreen.addToUiLayer(this);
    }

    @Override
    public final void setVisible(boolean visible) {
        // The dimmer's visibility always matches the panel's. Calling this before buildPanel
        // reaches a null dimmer.
        super.setVisible(visible);
        dimmer.setVisible(visible);
    }
}
