/*
 * Lets a widget register DataBinds and push updates in either direction.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

/**
 * A widget that keeps DataBinds and passes its updates to them.
 */
public interface Bindable {
    void bind(DataBind bind);

    void updateModel();

    void updateWidget();
}
