package unnamed;

import java.util.concurrent.FutureTask;

/** A piece of work run on its own thread once started; cancelling its future stops it. */
public final class WorkerTask {
    public final FutureTask<Object> future;

    public WorkerTask(Runnable work) {
        this.future = new FutureTask<>(work, null);
    }

    public void start() {
        new Thread(this.future).start();
    }
}
