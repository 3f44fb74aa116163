/*
 * Reflection signal task that calls a static method with the signal source's context. It records
 * the boolean result in the builder as a true, false or failure enum value.
 */
package com.google.android.appsupport;

import java.lang.reflect.InvocationTargetException;

public final class BooleanFlagCheck extends ReflectionSignalTask {

    public BooleanFlagCheck(SignalSource source, String className, String methodName, com.google.android.gms.internal.ads.ni builder, int dataType, int outputArgsFieldSlot){
        super(source, "1awJYzD+83j7B9eX6wfFcblqRy0I5IsvjjNLhcUURSjwWlhd1c9W/cfZ/PPMWvlS",
                "HJEi+2IOFxRSipNp6qbDeqGjXnf50mdvT5qWzt7Vsy8=", builder,
                dataType, 73);
    }

    @Override
    protected final void check() throws IllegalAccessException{
        Object object = null ;
        // The null receiver means the invoked method must be static. An InvocationTargetException,
        // raised when that method itself throws, is recorded as ENUM_FAILURE. An
        // IllegalAccessException propagates as declared.
        try {
            object = method.invoke(null, signalSource.getContext());
            builder.O(((boolean) object) ? com.google.android.gms.internal.ads.bn.ENUM_TRUE : com.google.android.gms.internal.ads.bn.ENUM_FALSE);
        } catch (InvocationTargetException e) {
            builder.O(com.google.android.gms.internal.ads.bn.ENUM_FAILURE);
        }
    }


}
