/*
 * Plain JUnit tests of three helpers. BooleanFlagCheck is given a method through a SignalSource
 * and is expected to record true, false or failure on an ni builder.
 * SkipCallbackMarker.prependMarker is expected to put a SkipCallback annotation at the front only
 * once. AdResponseProvider is expected to call its supplier on every get and return a new zo each
 * time.
 */
package com.google.android.appsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.hn;
import com.google.android.gms.internal.ads.ni;
import com.google.android.gms.internal.ads.zo;

import org.junit.Test;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class LibraryPartsTest {
    /**
     * Holds what flag returns next: either a Boolean, or a RuntimeException that flag throws.
     */
    static Object flag;

    /**
     * Public and static so that getClass().getMethod below can find it by name and parameter type.
     */
    public static boolean flag(Context context) {
        if (flag instanceof RuntimeException) throw (RuntimeException) flag;
        return (Boolean) flag;
    }

    @Test
    public void checkRecordsTrueFalseAndFailure() throws Exception {
        Method flagMethod = getClass().getMethod("flag", Context.class);
        SignalSource source = new SignalSource(null) {
            @Override
            public Method getMethod(String className, String methodName) {
                // Any class name that starts with this prefix resolves to flag; every other name
                // gives null.
                return className.startsWith("1awJYzD+83j7") ? flagMethod : null;
            }
        };
        // Each pass sets flag to one outcome and expects the matching bn. true gives ENUM_TRUE,
        // false gives ENUM_FALSE, and the thrown IllegalStateException gives ENUM_FAILURE.
        Object[] flags = {true, false, new IllegalStateException()};
        bn[] expected = {bn.ENUM_TRUE, bn.ENUM_FALSE, bn.ENUM_FAILURE};
        for (int i = 0; i < flags.length; i++) {
            flag = flags[i];
            bn[] answer = {null};
            // The override captures the value passed to O, which is where the check is expected to
            // record its answer.
            ni builder = new ni() {
                @Override
                public ni O(bn value) {
                    answer[0] = value;
                    return this;
                }
            };
            new BooleanFlagCheck(source, "a", "b", builder, 1, 2).call();
            assertEquals(expected[i], answer[0]);
        }
    }

    @Test
    @SkipCallback
    public void markerIsPrependedOnce() throws Exception {
        // Starts from a one-element array holding the Retention annotation on Test, so the result
        // must have two entries with the marker first.
        Annotation[] marked = SkipCallbackMarker.prependMarker(new Annotation[]{Test.class.getAnnotation(java.lang.annotation.Retention.class)});
        assertEquals(2, marked.length);
        assertTrue(marked[0] instanceof SkipCallback);
        // An array that already starts with the marker is expected back as the same instance, not
        // as a copy.
        assertSame(marked, SkipCallbackMarker.prependMarker(marked));
        // The method's declared annotations already include @SkipCallback, so this array is also
        // expected back unchanged.
        Annotation[] declared = getClass().getMethod("markerIsPrependedOnce").getAnnotations();
        assertSame(declared, SkipCallbackMarker.prependMarker(declared));
    }

    @Test
    public void eachGetWrapsAFreshValue() {
        // Counts supplier calls: two gets must give two calls and two distinct zo objects.
        int[] calls = {0};
        AdResponseProvider factory = new AdResponseProvider(null, () -> {
            calls[0]++;
            return new hn();
        });
        Object first = factory.get();
        assertTrue(first instanceof zo);
        assertNotSame(first, factory.get());
        assertEquals(2, calls[0]);
    }
}
