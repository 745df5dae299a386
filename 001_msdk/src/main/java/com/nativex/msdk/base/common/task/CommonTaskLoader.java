package com.nativex.msdk.base.common.task;

/**
 * Runs a task on a worker thread; starting it again does nothing once it has run.
 */
public final class CommonTaskLoader {
    private final CommonTask task;

    public CommonTaskLoader(CommonTask task) {
        this.task = task;
    }

    public void start() {
        if (task.state == CommonTask.State.READY) {
            new Thread(task).start();
        }
    }
}
