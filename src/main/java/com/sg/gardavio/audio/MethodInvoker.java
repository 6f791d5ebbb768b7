/*
 * Wraps one reflective method call. create looks the method up once on the owner's runtime class,
 * and invoke then calls it on that owner with the given arguments.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;

public final class MethodInvoker
{
    Method method;
    Object target;

    private MethodInvoker(Object obj, String methodName, Class... params)
    {
        try
        {
            target = obj;
            // The parameter types must match the declared ones. A failed lookup is rethrown as an
            // unchecked exception, so create fails at once.
            method = ClassReflection.getMethod(obj.getClass(), methodName, params);
        }
        catch(ReflectionException e)
        {
            throw new GdxRuntimeException(e);
        }
    }

    public static MethodInvoker create(Object owner, String methodName, Class... params)
    {
        return new MethodInvoker(owner, methodName, params);
    }

    public final Object invoke(Object... params)
    {
        Object result = null;
        try
        {
            result = method.invoke(target, params);
        }
        catch(ReflectionException e)
        {
            // Failures are only printed, so a null result can mean either a failed call or a
            // method that returned nothing.
            e.printStackTrace();
        }
        return result;
    }

}
