package unnamed;

import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Creates LiveData instances for database queries and keeps the ones registered with it.
 */
public class ObservableTableTracker {
    /**
     * Membership uses reference identity, not equals. Two equal LiveData are tracked separately,
     * while adding the same instance twice keeps one entry.
     */
    @VisibleForTesting
    public final Set<LiveData> liveDatas = Collections.newSetFromMap(
            new IdentityHashMap<LiveData, Boolean>());

    private final Database database;

    /**
     * @param database The database
     */
    public ObservableTableTracker(Database database) {
        this.database = database;
    }

    /**
     * Creates a new LiveData for the provided tables.
     *
     * @param tableNames           The table names.
     * @param inTransaction        Passed on to the created LiveData.
     * @param computeFunction      The function that calculates the value.
     * @param <T>                  The type of the value.
     * @return A new LiveData for the given tables.
     */
    public <T> LiveData<T> createLiveData(String[] tableNames, boolean inTransaction,
                                          Callable<T> computeFunction) {
        // Each call builds a new LiveData, even for the same tables, and passes this tracker to
        // it.
        return new TrackingLiveData<>(database, this, inTransaction, computeFunction,
                tableNames);
    }

    /**
     * Adds the given live data to the tracker.
     *
     * @param liveData The live data to add.
     */
    public void addObserver(LiveData liveData) {
        liveDatas.add(liveData);
    }

    /**
     * Removes the given live data from the observers.
     *
     * @param liveData The live data to remove.
     */
    public void removeObserver(LiveData liveData) {
        // Removing an instance that was never added does nothing.
        liveDatas.remove(liveData);
    }

}
