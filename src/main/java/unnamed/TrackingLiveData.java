package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;

/**
 * A LiveData whose value a query over the given tables computes. While it is observed its tracker
 * keeps it, and each time it becomes observed the value is computed again in the background.
 */
public class TrackingLiveData<T> extends LiveData<T> {
    private final ObservableTableTracker tracker;
    private final Callable<T> computeFunction;

    public TrackingLiveData(Database database, ObservableTableTracker tracker, boolean inTransaction,
                            Callable<T> computeFunction, String[] tableNames) {
        this.tracker = tracker;
        this.computeFunction = computeFunction;
    }

    @Override
    protected void onActive() {
        tracker.addObserver(this);
        // The value is computed again on each activation, off the main thread; postValue delivers
        // it on the main thread.
        ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            try {
                postValue(computeFunction.call());
            } catch (Exception e) {
                // A failing computation is rethrown on the I/O thread; no value is posted.
                throw new RuntimeException(e);
            }
        });
    }

    @Override
    protected void onInactive() {
        // While inactive, the tracker no longer holds this LiveData.
        tracker.removeObserver(this);
    }
}
