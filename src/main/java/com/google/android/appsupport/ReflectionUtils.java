/*
 * Checks whether an array of annotations holds one of a given annotation type.
 */
package com.google.android.appsupport;

import java.lang.annotation.Annotation;

/**
 * Reflection helpers.
 */
final class ReflectionUtils {

    static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> type) {
        for (Annotation annotation : annotations) {
            // isInstance also matches subtypes of the type; an empty array gives false.
            if (type.isInstance(annotation)) return true;
        }
        return false;
    }
}
