package com.google.android.appsupport;

import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

/**
 * Starts a single work spec on the processor when run, passing the runtime extras through
 * unchanged.
 */
public class StartWorkRunnable implements Runnable {

    private String workSpecId;
    private WorkManagerImpl processor;
    private WorkerParameters.RuntimeExtras runtimeExtras;

    public StartWorkRunnable(WorkManagerImpl processor, String workSpecId, WorkerParameters.RuntimeExtras runtimeExtras){
        this.processor = processor;
        this.workSpecId = workSpecId;
        this.runtimeExtras = runtimeExtras;
    }

    @Override
    public void run() {
        // The processor is fetched at run time, not at construction, so the work starts on
        // whatever processor WorkManagerImpl holds when this runs.
        processor.getProcessor().startWork(workSpecId, runtimeExtras);
    }
}
