/*
 * A two-part panel: a top group with a title bar, the caller's title image and a score counter,
 * and a bottom group with back, confirm and support buttons. Each button click goes through a
 * small listener class that reads this panel's listener field at click time. Clicking back calls
 * onSure, and clicking confirm calls onBack. act copies GameState's score into the counter on
 * every frame.
 */
package com.sg.gardavio.intro;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.display.CounterLabel;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.PopButton;

//选项（返回、确定）面板
public final class OptionPanel extends Group {
    /** 回调. */
    PanelListener listener;

    /** 显示点数的区域. */
    private CounterLabel scoreCounter;

    /** 是否显示支持相关的按钮. */
    private boolean showSupport = true;

    /** 是否显示确定按钮. */
    private boolean showSure;

    /**
     * The two-argument form shows both the confirm and the support buttons.
     */
    public OptionPanel(TextureRegion area, PanelListener listener) {
        this(area, listener, true);
    }

    /**
     * Any byte value selects this form, which hides the confirm and support buttons and leaves
     * only the back button.
     */
    public OptionPanel(TextureRegion area, PanelListener listener, byte shopMode) {
        super();
        this.listener = listener;
        showSupport = showSure = false;
        buildLayout(area);
    }

    /**
     * showSupport keeps its default of true here, so the support button always shows, and showSure
     * decides whether confirm appears.
     */
    public OptionPanel(TextureRegion area, PanelListener listener, boolean showSure) {
        super();
        this.listener = listener;
        this.showSure = showSure;
        buildLayout(area);
    }

    private void buildLayout(TextureRegion area) {
        Group topGroup = new Group();

        PopButton titleBar = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("21"));
        titleBar.setPosition(0, 0);
        topGroup.addActor(titleBar);
        ParticleManager.attachEffect(titleBar, "ui_all_biaoti", topGroup, true);

        PopButton titleImage = new PopButton(area);
        titleImage.setPosition(40, 13);
        topGroup.addActor(titleImage);

        PopButton scoreBar = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("23"));
        scoreBar.setAnchoredPosition(GameApplication.getDesignWidth() - 10, 0, 1);
        topGroup.addActor(scoreBar);
        ParticleManager.spawnEffect("ui_all_jinbi", topGroup, scoreBar.getX() + 30, scoreBar.getHeight() / 2, true);

        // The counter starts at the current score; act keeps it current afterwards.
        scoreCounter = new CounterLabel(AssetLoader.loadAtlas("ui/tools.pack").findRegion("24"), GameState.getScore(), 0, (byte) 7);
        scoreCounter.setPosition(scoreBar.getX() + 155, scoreBar.getY() + scoreBar.getHeight() / 2);
        topGroup.addActor(scoreCounter);
        addActor(topGroup);

        Group bottomGroup = new Group();
        // Everything in bottomGroup is offset by the design height, so button y values such as 0
        // and -height/2 are measured from that edge.
        bottomGroup.setY(GameApplication.getDesignHeight());

        PopButton backButton = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("18"));
        backButton.setAnchoredPosition(0, 0, 3);
        bottomGroup.addActor(backButton);
        // The back button plays back.ogg and, through BackClickListener, calls listener.onSure.
        backButton.addClickListener("back.ogg", new BackClickListener(this));
        ParticleManager.attachEffect(backButton, "ui_all_fanhui", bottomGroup, true);

        PopButton sureButton = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("19"));
        sureButton.setAnchoredPosition(GameApplication.getDesignWidth(), 0, 4);
        if (showSure) {// 显示确定按钮
            bottomGroup.addActor(sureButton);
            ParticleManager.attachEffect(sureButton, "ui_all_chudong1", bottomGroup, true);
        }
        // The listener is attached even when showSure is false, but the button is then never added
        // to the panel, so no click can reach it.
        sureButton.addClickListener("sure.ogg", new SureClickListener(this));

        PopButton supportButton = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("20"));
        supportButton.setPosition(GameApplication.getHalfDesignWidth(), -supportButton.getHeight() / 2, Align.center);
        supportButton.pulse(1.15f);
        if (showSupport) {
            bottomGroup.addActor(supportButton);
            ParticleManager.attachEffect(supportButton, "ui_all_caituanzhiyuan", bottomGroup, true);
        }
        // This follows the confirm button's pattern: the listener is always set, and the button is
        // added only when showSupport is true.
        supportButton.setClickListener(new MenuClickListener(this));

        addActor(bottomGroup);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The value is read from GameState on every frame, so score changes made elsewhere appear
        // without any call into the panel.
        scoreCounter.setValue(GameState.getScore());
    }
}
