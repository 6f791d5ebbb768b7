package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.PanelListener;

final class UpgradeExitListener implements PanelListener {
    final UpgradeScreen screen;

    UpgradeExitListener(UpgradeScreen upgradeScreen) {
        screen = upgradeScreen;
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onSure() {
        // From menu goes back to EvaluationScreen(true). Otherwise it goes to MainMenuScreen.
        if (screen.fromMenu) {
            screen.enterScreen(new EvaluationScreen(true));
        } else {
            screen.enterScreen(new MainMenuScreen());
        }
    }
}
