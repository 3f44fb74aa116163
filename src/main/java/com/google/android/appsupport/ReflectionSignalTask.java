package com.google.android.appsupport;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * A signal check: looks up its method through the signal source, then runs check(), which records
 * the result in the builder. Nothing is recorded when the method is not found.
 */
public abstract class ReflectionSignalTask implements Callable<Void> {
    protected final SignalSource signalSource;
    protected final com.google.android.gms.internal.ads.ni builder;
    protected Method method;
    private final String className;
    private final String methodName;

    public ReflectionSignalTask(SignalSource signalSource, String className, String methodName,
                                com.google.android.gms.internal.ads.ni builder, int dataType, int slot) {
        this.signalSource = signalSource;
        this.className = className;
        this.methodName = methodName;
        this.builder = builder;
    }

    protected abstract void check() throws IllegalAccessException;

    @Override
    public Void call() throws IllegalAccessException {
        method = signalSource.getMethod(className, methodName);
        if (method != null) check();
        return null;
    }
}
