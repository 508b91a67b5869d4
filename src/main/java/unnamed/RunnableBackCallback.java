package unnamed;

import android.window.OnBackInvokedCallback;

/** The back callback that {@link BackCallbackCompat} registers: a back press runs the runnable. */
public final class RunnableBackCallback implements OnBackInvokedCallback {
    public final int mode;
    public final Runnable runnable;

    public RunnableBackCallback(int mode, Runnable runnable) {
        this.mode = mode;
        this.runnable = runnable;
    }

    @Override
    public final void onBackInvoked() {
        this.runnable.run();
    }
}
