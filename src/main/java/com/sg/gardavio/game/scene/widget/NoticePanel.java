/*
 * Notice popup built entirely in its constructor. It loads two atlases and adds a dim background
 * to the UI layer. It then stacks frame pieces 01, 02 and 03 and the noticebg image around the
 * design centre. Piece 02 is the close button. The dimmer lives outside this group, so the close
 * listener must remove it separately. The constructor never adds the panel itself to a stage.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.intro.UiHelper;

public final class NoticePanel extends Group {
    private TextureAtlas frameAtlas;
    private TextureAtlas infoAtlas;

    public NoticePanel() {
        this.frameAtlas = AssetLoader.loadAtlas("ui/notice.pack");
        this.infoAtlas = AssetLoader.loadAtlas("ui/noticeinfo.pack");
        DimBackground dimmer = UiHelper.createDefaultDimmer();
        StageManager.addActorToGroup(Layer.ui, dimmer);
        PopButton popButton = new PopButton(this.frameAtlas.findRegion("01"));
        // Piece 01 is centred on the design centre, and the pieces above it measure their heights
        // from its top edge.
        popButton.setPosition(GameApplication.getHalfDesignWidth(), GameApplication.getHalfDesignHeight(), Align.center);
        addActor(popButton);
        PopButton popButton2 = new PopButton(this.frameAtlas.findRegion("02"));
        // Centred 60 below piece 01's top: a top edge at 500 puts piece 02's centre at 440.
        popButton2.setPosition(GameApplication.getHalfDesignWidth(), (popButton.getY() + popButton.getHeight()) - 60.0f, Align.center);
        addActor(popButton2);
        PopButton popButton3 = new PopButton(this.infoAtlas.findRegion("noticebg"));
        // noticebg sits 30 below the design centre, under the frame pieces in draw order.
        popButton3.setPosition(GameApplication.getHalfDesignWidth(), GameApplication.getHalfDesignHeight() - 30.0f, Align.center);
        addActor(popButton3);
        // Added last, so it draws above piece 01 and noticebg.
        popButton2.setClickListener(new NoticeCloseListener(this, dimmer));
        // Runs once (i = 0), so this piece sits at half the design width, 100 below the frame's top.
        for (int i = 0; i <= 0; i++) {
            PopButton popButton4 = new PopButton(this.frameAtlas.findRegion("03"));
            popButton4.setPosition(GameApplication.getHalfDesignWidth() - (((float) i) * popButton4.getWidth()), (popButton.getY() + popButton.getHeight()) - 100.0f, Align.center);
            addActor(popButton4);
        }
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Group
    public final void act(float f) {
        super.act(f);
    }
}
