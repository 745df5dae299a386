package com.nativex.msdk.base.common.task;

import com.nativex.msdk.base.task.Task;

/**
 * A Task whose work and cancel hooks go by the names runTask and cancelTask.
 */
public abstract class CommonTask extends Task {
    public abstract void runTask();

    public abstract void cancelTask();

    @Override
    public final void doWork() {
        runTask();
    }

    @Override
    public final void onCancel() {
        cancelTask();
    }
}
