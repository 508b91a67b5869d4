/*
 * Static wrappers over the platform predictive-back API. A Runnable is wrapped as an
 * OnBackInvokedCallback, the dispatcher is found from a view, and callbacks are registered on it
 * or removed from it.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbackCompat {
    public static OnBackInvokedCallback createCallback(Runnable runnable) {
        // A null runnable fails here, before any callback is built.
        Objects.requireNonNull(runnable);
        return new RunnableBackCallback(2, runnable);
    }

    public static OnBackInvokedDispatcher findOnBackInvokedDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    /**
     * Both arguments are untyped and cast here. Priority 1000000 is above the default of zero, so
     * this callback is offered the back event ahead of default-priority ones.
     */
    public static void register(Object obj, Object obj2) {
        ((OnBackInvokedDispatcher) obj).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) obj2);
    }

    public static void unregister(Object obj, Object obj2) {
        ((OnBackInvokedDispatcher) obj).unregisterOnBackInvokedCallback((OnBackInvokedCallback) obj2);
    }
}
