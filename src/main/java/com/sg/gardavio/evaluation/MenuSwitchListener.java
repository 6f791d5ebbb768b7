/*
 * One action listener class serves several main menu buttons, with mode choosing what a press
 * does: reopen the notice panel, open achievements, call showActivationInput, toggle sound, toggle
 * the help panel, or call one of the two platform actions. target is the button whose icon changes
 * when sound is toggled, and group is the one mode 4 scales to zero. The help-panel modes read the
 * panel's x scale to decide between showing and hiding it.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.ActionListener;
import com.sg.gardavio.game.scene.widget.NoticePanel;
import com.sg.gardavio.game.scene.widget.PopButton;

final class MenuSwitchListener implements ActionListener {
    final int mode;
    final PopButton target;
    final Group group;
    final MainMenuScreen host;

    MenuSwitchListener(MainMenuScreen host, int mode, PopButton target, Group group) {
        this.host = host;
        this.mode = mode;
        this.target = target;
        this.group = group;
    }

    @Override
    public final void onAction() {
        // flag is always true. It only supplies the value that mutes the game.
        boolean flag = true;
        switch (mode) {
            case 0:
                GameState.setNoticeClosed(false);
                MainMenuScreen.addToUiLayer(new NoticePanel());
                break;
            case 1:
                host.enterScreen(new AchievementScreen());
                break;
            case 2:
                host.showActivationInput();
                break;
            case 3:
                // toggle sound and swap the button icon to match
                GameState.setMuted(GameState.isMuted() ? false : flag);
                // The sound system reads the setting back after it was written, so it receives the
                // new value.
                SoundManager.setMuted(GameState.isMuted());
                // The icon follows the new setting: region "14" when muted, "12" when not.
                if (GameState.isMuted())
                    target.setDrawable(new TextureRegionDrawable(host.menuAtlas.findRegion("14")));
                else
                    target.setDrawable(new TextureRegionDrawable(host.menuAtlas.findRegion("12")));
                break;
            case 4:
                if (GameApplication.variantMode)
                    host.enterScreen(new EvaluationScreen2());
                // In variant mode the screen switch is requested and the rest of this case still
                // runs; the group is set to scale 0 at once, with no animation, before the help
                // panel toggles.
                group.setScale(0.0F);
                if (host.helpPanel.getScaleX() == 0.0F)
                    host.showHelpPanel();
                else
                    host.hideHelpPanel();
                break;
            case 5:
                if (GameApplication.variantMode)
                    host.showLevelInput();
                else if (host.helpPanel.getScaleX() == 0.0F) {
                    // dxVersion is set only on this path and never cleared in this class;
                    // AboutTextListener reads it to choose the about text.
                    host.dxVersion = true;
                    host.showHelpPanel();
                } else {
                    host.hideHelpPanel();
                }
                break;
            case 6:
                GameApplication.platform.primaryAction();
                break;
            case 7:
                // Mode 7 falls through into the empty default, and any other mode does nothing.
                GameApplication.platform.secondaryAction();
            default:
        }
    }
}
