package com.google.android.appsupport;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The source of signal checks: the context they read and the static methods they call, looked up
 * by the class and method names given, as given.
 */
public class SignalSource {
    private final Context context;

    public SignalSource(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The public static method methodName(Context) of className; null when there is none. */
    public Method getMethod(String className, String methodName) {
        try {
            return Class.forName(className, true, context.getClassLoader()).getMethod(methodName, Context.class);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
