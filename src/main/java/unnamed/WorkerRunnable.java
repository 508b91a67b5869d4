/*
 * Runs one of two actions on a WorkerTask, chosen by mode: mode 0 starts the task, and any other
 * mode cancels its future.
 */
package unnamed;

public final class WorkerRunnable implements Runnable {
    public final int mode;
    public final WorkerTask worker;

    public WorkerRunnable(WorkerTask task, int i) {
        this.mode = i;
        this.worker = task;
    }

    @Override
    public final void run() {
        int i = this.mode;
        WorkerTask task = this.worker;
        switch (i) {
            case 0:
                task.start();
                break;
            default:
                // Passing true lets the cancel interrupt a running task.
                task.future.cancel(true);
                break;
        }
    }
}
