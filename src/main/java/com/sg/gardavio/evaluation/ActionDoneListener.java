/*
 * Tutorial-dialog callback that, when the dialog finishes, moves the host menu to the event
 * selection screen; its begin hook does nothing.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.TeachDialog;

final class ActionDoneListener implements TeachCallback {
    final MainMenuScreen host;
    final TeachDialog callback;

    ActionDoneListener(MainMenuScreen host, TeachDialog callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onFinish() {
        // The screen switch is requested before the dialog is told to finish.
        host.enterScreen(new EventSelectScreen());
        callback.finish();
    }

    @Override
    public final void onBegin() {
    }
}
