package com.sg.gardavio.evaluation;

import com.sg.gardavio.game.scene.widget.FrameListener;
import com.sg.gardavio.game.scene.widget.PagedGroup;

/**
 * Called every frame. Passes the source group's current page to the owner's pageArrows so its
 * visibility follows paging.
 */
final class ProgressListener implements FrameListener {
    final StageMapScreen owner;
    final PagedGroup source;

    ProgressListener(StageMapScreen stageMapScreen, PagedGroup pagedGroup) {
        this.owner = stageMapScreen;
        this.source = pagedGroup;
    }

    @Override // com.sg.gardavio.game.scene.widget.FrameListener
    public final void onFrame(float f) {
        StageMapScreen stageMapScreen = this.owner;
        int page = this.source.getPage();
        stageMapScreen.pageArrows.updateVisibility(page);
    }
}
