/*
 * Abstract link between a widget value and a model property; each subclass implements the copy in
 * each direction, and either copy may do nothing.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

/**
 * Ties a widget value to a model property.
 */
public abstract class DataBind {
    /**
     * Run after the model was updated.
     */
    public interface Callback {
        void callback();
    }

    /**
     * Copies the widget's value to the model.
     */
    public abstract void updateModel();

    /**
     * Copies the model's value to the widget.
     */
    public abstract void updateWidget();
}
