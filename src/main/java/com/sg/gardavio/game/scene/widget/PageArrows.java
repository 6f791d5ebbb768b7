/*
 * Left and right paging arrows. layoutArrows must run before the arrows show: it places them at
 * the screen edges, starts their wiggles and adds them to this group. updateVisibility hides the
 * left arrow on page 0 or below, and hides the right arrow once the page reaches pageCount.
 */
package com.sg.gardavio.game.scene.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.GameApplication;

public final class PageArrows extends Group {
    PopButton left;
    PopButton right;
    private int pageCount;

    public PageArrows(TextureRegion leftRegion, TextureRegion rightRegion, int pageCount) {
        this.left = new PopButton(leftRegion);
        this.right = new PopButton(rightRegion);
        this.pageCount = pageCount;
    }

    public final void layoutArrows() {
        this.left.setPosition(-10.0f, 0.0f);
        // The right arrow overhangs the design width by 10, mirroring the left arrow's -10.
        this.right.setPosition((GameApplication.getDesignWidth() - this.right.getWidth()) + 10.0f, 0.0f);
        // The left arrow starts rightward and the right arrow leftward, so they move toward each
        // other and then apart.
        this.left.shake(true);
        this.right.shake(false);
        addActor(this.left);
        addActor(this.right);
    }

    public final void updateVisibility(int page) {
        if (page <= 0) {
            this.left.setVisible(false);
        } else {
            this.left.setVisible(true);
        }
        // With pageCount 3, pages 0 to 2 show the right arrow and page 3 hides it.
        if (page >= this.pageCount) {
            this.right.setVisible(false);
        } else {
            this.right.setVisible(true);
        }
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Group
    public final void act(float delta) {
        super.act(delta);
    }
}
