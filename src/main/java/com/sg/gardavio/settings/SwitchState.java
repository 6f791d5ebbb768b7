/*
 * Holds one global on/off flag, false until setEnabled is called.
 */
package com.sg.gardavio.settings;

public final class SwitchState {
    private static boolean enabled;

    public static void setEnabled(boolean newEnabled) {
        enabled = newEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
