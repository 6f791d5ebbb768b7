package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class PagedGestureListener extends ActorGestureListener {
    final PagedGroup owner;

    PagedGestureListener(PagedGroup pagedGroup) {
        this.owner = pagedGroup;
    }

    @Override
    public final void fling(InputEvent inputEvent, float f, float f2, int i) {
        super.fling(inputEvent, f, f2, i);
        if (f > 0.0f) {
            this.owner.page--;
            if (this.owner.page <= 0) {
                this.owner.page = 0;
                return;
            }
            return;
        }
        this.owner.page++;
        if (this.owner.page >= this.owner.pageCount) {
            this.owner.page = this.owner.pageCount - 1;
        }
    }

    @Override
    public final void pan(InputEvent inputEvent, float f, float f2, float f3, float f4) {
        super.pan(inputEvent, f, f2, f3, f4);
        if (this.owner.horizontal) {
            this.owner.setX(this.owner.getX() + f3);
            this.owner.pageActor.setX(this.owner.getX());
            return;
        }
        this.owner.setY(this.owner.getY() + f4);
    }

    @Override
    public final void touchDown(InputEvent inputEvent, float f, float f2, int i, int i2) {
        super.touchDown(inputEvent, f, f2, i, i2);
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float f, float f2, int i, int i2) {
        super.touchUp(inputEvent, f, f2, i, i2);
        // The gesture detector reports a fling before this callback, so the snap uses the page
        // fling just set.
        this.owner.snapToPage();
    }
}
