/*
 * Copies a widget value to a model through reflection. The widget getter is looked up by its exact
 * name, and the model setter is found by capitalizing the property name. Callbacks fire only after
 * the set succeeds.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * One-way bind from widget to model: updateModel passes the value of the widget's public getter to the
 * model's public setter set&lt;ModelProperty&gt;(valueType), then runs the callbacks in order.
 */
public class WidgetSetToModleBind extends DataBind {
    private Object widget;
    private Class valueType;
    private String widgetGetter;
    private Object model;
    private String modelProperty;
    private Callback[] callbacks;

    public WidgetSetToModleBind(Object widget, Class valueType, String widgetGetter, Object model, String modelProperty,
            Callback... callbacks) {
        this.widget = widget;
        this.valueType = valueType;
        this.widgetGetter = widgetGetter;
        this.model = model;
        this.modelProperty = modelProperty;
        this.callbacks = callbacks;
    }

    @Override
    public void updateModel() {
        try {
            // The getter must be public and take no arguments; otherwise the
            // ReflectiveOperationException is rethrown as a GdxRuntimeException.
            Object value = widget.getClass().getMethod(widgetGetter).invoke(widget);
            // The property "volume" becomes setVolume; an empty modelProperty throws
            // StringIndexOutOfBoundsException from charAt, which the catch does not cover.
            String setter = "set" + Character.toUpperCase(modelProperty.charAt(0)) + modelProperty.substring(1);
            // The setter's parameter type must be exactly valueType (float.class for a primitive
            // float), because getMethod does not widen or unbox.
            model.getClass().getMethod(setter, valueType).invoke(model, value);
        } catch (ReflectiveOperationException e) {
            throw new GdxRuntimeException(e);
        }
        // Callbacks run in array order, and none runs when reflection fails, because the exception
        // leaves the method first.
        for (Callback callback : callbacks) {
            callback.callback();
        }
    }

    @Override
    public void updateWidget() {
        // widget to model only
    }
}
