/*
 * Handles confirm and back on the upgrade screen's option panel; only confirming leaves, and the
 * target depends on the fromResults flag passed to UpgradeScreen.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.PanelListener;

final class UpgradeExitListener implements PanelListener {
    final UpgradeScreen screen;

    UpgradeExitListener(UpgradeScreen upgradeScreen) {
        screen = upgradeScreen;
    }

    /**
     * Back does nothing, so the panel leaves the screen only through onSure.
     */
    @Override
    public void onBack() {
    }

    @Override
    public void onSure() {
        // From the results it returns to EvaluationScreen(true), otherwise to MainMenuScreen.
        if (screen.fromResults) {
            screen.enterScreen(new EvaluationScreen(true));
        } else {
            screen.enterScreen(new MainMenuScreen());
        }
    }
}
