package com.sg.gardavio.intro;

/**
 * Receives OptionPanel button presses: onSure from back (leave), onBack from confirm (go on).
 */
public interface PanelListener {
    void onSure();

    void onBack();
}
