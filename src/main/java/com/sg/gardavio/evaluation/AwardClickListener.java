/*
 * Click handler on the award panel's centre button that opens the phone-number text prompt after
 * the base ClickListener has processed the click.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class AwardClickListener extends ClickListener {
    final AwardPanel panel;

    AwardClickListener(AwardPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        panel.showNumberInput();
    }
}
