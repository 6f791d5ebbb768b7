package com.sg.gardavio.intro;

/**
 * Receives OptionPanel button presses: onSure from confirm, onBack from back.
 */
public interface PanelListener {
    void onSure();

    void onBack();
}
