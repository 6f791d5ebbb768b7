/*
 * Callback with no arguments; ButtonClickListener calls onAction once for each completed click.
 */
package com.sg.gardavio.game.scene.widget;

public interface ActionListener {
    void onAction();
}
