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
    private CounterLabel supportButtonArea;

    /** 是否显示支持相关的按钮. */
    private boolean showSupport = true;

    /** 是否显示确定按钮. */
    private boolean showRevive;

    /**
     * Shows both the confirm and support buttons.
     */
    public OptionPanel(TextureRegion area, PanelListener listener) {
        this(area, listener, true);
    }

    /**
     * shopMode is not read. Both the confirm and support buttons stay hidden.
     */
    public OptionPanel(TextureRegion area, PanelListener listener, byte shopMode) {
        super();
        this.listener = listener;
        showSupport = showRevive = false;
        buildLayout(area);
    }

    /**
     * The flag only controls the confirm button. The support button keeps its default and is
     * shown.
     */
    public OptionPanel(TextureRegion area, PanelListener listener, boolean showSupport) {
        super();
        this.listener = listener;
        showRevive = showSupport;
        buildLayout(area);
    }

    private void buildLayout(TextureRegion area) {
        Group topGroup = new Group();

        PopButton area1 = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("21"));
        area1.setPosition(0, 0);
        topGroup.addActor(area1);
        ParticleManager.attachEffect(area1, "ui_all_biaoti", topGroup, true);

        PopButton area2 = new PopButton(area);
        area2.setPosition(40, 13);
        topGroup.addActor(area2);

        PopButton area3 = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("23"));
        area3.setAnchoredPosition(GameApplication.getDesignWidth() - 10, 0, 1);
        topGroup.addActor(area3);
        ParticleManager.spawnEffect("ui_all_jinbi", topGroup, area3.getX() + 30, area3.getHeight() / 2, true);

        // Starts from the current score; act refreshes it every frame.
        supportButtonArea = new CounterLabel(AssetLoader.loadAtlas("ui/tools.pack").findRegion("24"), GameState.getScore(), 0, (byte) 7);
        supportButtonArea.setPosition(area3.getX() + 155, area3.getY() + area3.getHeight() / 2);
        topGroup.addActor(supportButtonArea);
        addActor(topGroup);

        Group bottomGroup = new Group();
        // The bottom buttons are laid out relative to y = design height.
        bottomGroup.setY(GameApplication.getDesignHeight());

        PopButton backButton = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("18"));
        backButton.setAnchoredPosition(0, 0, 3);
        bottomGroup.addActor(backButton);
        backButton.addClickListener("back.ogg", new BackClickListener(this));
        ParticleManager.attachEffect(backButton, "ui_all_fanhui", bottomGroup, true);

        PopButton sureButton = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("19"));
        sureButton.setAnchoredPosition(GameApplication.getDesignWidth(), 0, 4);
        if (showRevive) {// 显示确定按钮
            bottomGroup.addActor(sureButton);
            ParticleManager.attachEffect(sureButton, "ui_all_chudong1", bottomGroup, true);
        }
        // The listener is attached even when the button is not added, so it fires only if the
        // button is shown.
        sureButton.addClickListener("sure.ogg", new SureClickListener(this));

        PopButton supportButton = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("20"));
        // Centred horizontally, with its top edge on the group's origin.
        supportButton.setPosition(GameApplication.getHalfDesignWidth(), -supportButton.getHeight() / 2, Align.center);
        supportButton.pulse(1.15f);
        if (showSupport) {
            bottomGroup.addActor(supportButton);
            ParticleManager.attachEffect(supportButton, "ui_all_caituanzhiyuan", bottomGroup, true);
        }
        supportButton.setClickListener(new MenuClickListener(this));

        addActor(bottomGroup);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Keeps the counter in step with score changes made elsewhere.
        supportButtonArea.setValue(GameState.getScore());
    }
}
