/*
 * Robolectric tests of two behaviours. First, InstantAppDetector's answer is expected to be kept
 * per application context: setting the package's instant flag after the first query does not
 * change the answer for app, but it does change the answer for a context that reports itself as
 * its own application context. Second, StartWorkRunnable is expected to ask its WorkManagerImpl
 * for the Processor when it runs, not when it is built.
 */
package com.google.android.appsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import androidx.work.Configuration;
import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsContextTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void instantAppAnswerIsCachedPerApplicationContext() {
        // The test expects this first answer to be kept, so the same context still reads false
        // after the flag is set below.
        assertFalse(InstantAppDetector.isInstantApp(app));
        // Robolectric's shadow package manager returns its mutable PackageInfo, so setting
        // PRIVATE_FLAG_INSTANT here changes what later lookups of this package see.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        assertFalse(InstantAppDetector.isInstantApp(app));
        // Returning the wrapper itself from getApplicationContext gives a context other than app,
        // so its lookup is fresh and must see the flag.
        Context other = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        assertTrue(InstantAppDetector.isInstantApp(other));
    }

    @Test
    public void workStartsOnTheProcessorHeldAtRunTime() {
        String[] started = {null};
        WorkerParameters.RuntimeExtras extras = new WorkerParameters.RuntimeExtras();
        // Single-element arrays let the anonymous overrides read values that are assigned after
        // those overrides are created.
        Processor[] held = {null};
        WorkManagerImpl manager = new WorkManagerImpl(app, new Configuration.Builder().build(),
                new WorkManagerTaskExecutor(r -> { }), null, Collections.emptyList(), null) {
            @Override
            public Processor getProcessor() {
                return held[0];
            }
        };
        StartWorkRunnable runnable = new StartWorkRunnable(manager, "spec-1", extras);
        // The processor is set only after the runnable is built, so the assertion passes only if
        // run() calls getProcessor at run time.
        held[0] = new Processor(app, null, null, null, null) {
            @Override
            public boolean startWork(String id, WorkerParameters.RuntimeExtras runtimeExtras) {
                // The id is recorded only when the very same RuntimeExtras object arrives, so this
                // also checks that the extras are passed through.
                started[0] = runtimeExtras == extras ? id : null;
                return true;
            }
        };
        runnable.run();
        assertEquals("spec-1", started[0]);
    }
}
