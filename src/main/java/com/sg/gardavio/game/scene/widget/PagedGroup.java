/*
 * Paged container. page holds the current index, and snapToPage animates both this group and the
 * companion pageActor to x = -page * pageWidth over 0.3 s, keeping the current y. setPage jumps to
 * a page from code, and installGestureListener enables paging by pan and fling. Both constructors
 * fix pageCount at 4.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.gardavio.audio.ClippedGroup;

public final class PagedGroup extends Group {
    int page;
    private ClippedGroup momentum = new ClippedGroup();
    boolean horizontal = true;
    private int pageWidth;
    int pageCount;
    /**
     * Moved in step with the group; the one-argument constructor uses a bare Actor.
     */
    Actor pageActor;

    public PagedGroup(int pageWidth) {
        this.pageWidth = pageWidth;
        this.pageCount = 4;
        this.pageActor = new Actor();
    }

    public PagedGroup(int pageWidth, Actor actor) {
        this.pageWidth = pageWidth;
        this.pageCount = 4;
        this.pageActor = actor;
    }

    final void snapToPage() {
        // With pageWidth 800 and page 2, both targets are x = -1600. A page above pageCount, set
        // through setPage, is sent to pageCount instead.
        if (this.page <= this.pageCount) {
            addAction(Actions.moveTo(-(this.page * this.pageWidth), getY(), 0.3f));
            this.pageActor.addAction(Actions.moveTo(-(this.page * this.pageWidth), getY(), 0.3f));
            return;
        }
        addAction(Actions.moveTo(-(this.pageCount * this.pageWidth), getY(), 0.3f));
        this.pageActor.addAction(Actions.moveTo(-(this.pageCount * this.pageWidth), getY(), 0.3f));
    }

    public final void installGestureListener() {
        addListener(new PagedGestureListener(this));
    }

    public final void setPage(int page) {
        this.page = page;
        snapToPage();
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Group
    public final void act(float delta) {
        super.act(delta);
    }

    public final int getPage() {
        return this.page;
    }
}
