/*
 * Single SkipCallback annotation instance that prependMarker puts at the front of an annotation
 * array, unless a SkipCallback is already there.
 */
package com.google.android.appsupport;

import java.lang.annotation.Annotation;

final class SkipCallbackMarker implements SkipCallback {

    private static final SkipCallback INSTANCE = new SkipCallbackMarker();

    static Annotation[] prependMarker(Annotation[] annotations) {
        if (ReflectionUtils.isAnnotationPresent(annotations, SkipCallback.class)) {
            return annotations;
        }
        // A new array one slot longer is built, so the caller's array is left unchanged. An empty
        // input yields an array holding only the marker.
        Annotation[] newAnnotations = new Annotation[annotations.length + 1];
        newAnnotations[0] = INSTANCE;
        System.arraycopy(annotations, 0, newAnnotations, 1, annotations.length);
        return newAnnotations;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return SkipCallback.class;
    }

    @Override
    public boolean equals(Object o) {
        // Equal to any SkipCallback with hash 0, matching how annotations without members compare
        // and hash.
        return o instanceof SkipCallback;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "@" + SkipCallback.class.getName() + "()";
    }
}
