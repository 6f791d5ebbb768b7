/*
 * Gesture listener that PagedGroup.installGestureListener attaches. A pan drags the group along
 * its axis, a fling moves the page index by one, and touchUp animates the group to the current
 * page. In horizontal mode the pageActor follows the group's x while panning.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class PagedGestureListener extends ActorGestureListener {
    final PagedGroup owner;

    PagedGestureListener(PagedGroup pagedGroup) {
        this.owner = pagedGroup;
    }

    @Override
    public final void fling(InputEvent event, float velocityX, float velocityY, int button) {
        super.fling(event, velocityX, velocityY, button);
        // Positive velocityX, a rightward fling, goes back one page and stops at 0. Any other
        // velocity, including 0, goes forward one page and stops at pageCount - 1, so page 3 of 4
        // stays 3.
        if (velocityX > 0.0f) {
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
    public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        super.pan(event, x, y, deltaX, deltaY);
        if (this.owner.horizontal) {
            this.owner.setX(this.owner.getX() + deltaX);
            this.owner.pageActor.setX(this.owner.getX());
            return;
        }
        // Vertical mode moves only the group; pageActor stays where it is.
        this.owner.setY(this.owner.getY() + deltaY);
    }

    @Override
    public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // On release, snapping pulls the group back from wherever the pan left it to -page *
        // pageWidth.
        this.owner.snapToPage();
    }
}
