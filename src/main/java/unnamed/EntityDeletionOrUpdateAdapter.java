/*
 * Runs an update or delete statement for one entity or for many. Subclasses supply the SQL in
 * createQuery and copy an entity's values into the statement in bind, and the handle methods
 * execute the statement and return the affected row counts.
 */
package unnamed;

import androidx.annotation.RestrictTo;

/**
 * Every call acquires the shared statement and releases it in finally, even when binding or
 * executing throws.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public abstract class EntityDeletionOrUpdateAdapter<T> extends SharedStatement {
    public EntityDeletionOrUpdateAdapter(Database database) {
        super(database);
    }

    public abstract void bind(SupportStatement statement, T entity);

    @Override 
    public abstract String createQuery();

    // Returns the number of rows the statement changed for this entity.
    public final int handle(T entity) {
        SupportStatement statement = this.acquire();
        try {
            this.bind(statement, entity);
            return statement.executeUpdateDelete();
        }
        finally {
            this.release(statement);
        }
    }

    // Rebinds the same statement for each entity and sums the row counts. For example, three
    // entities changing 1, 0 and 1 rows return 2, and an empty iterable returns 0. A throw midway
    // leaves the earlier executions done and returns no total.
    public final int handleMultiple(Iterable<T> entities) {
        SupportStatement statement = this.acquire();
        try {
            int total = 0;
            for (T entity : entities) {
                this.bind(statement, entity);
                total += statement.executeUpdateDelete();
            }
            return total;
        }
        finally {
            this.release(statement);
        }
    }

    // Array form of the same loop; a null array throws before any binding.
    public final int handleMultiple(T[] entities) {
        SupportStatement statement = this.acquire();
        try {
            int total = 0;
            int index = 0;
            for (int length = entities.length; index < length; ++index) {
                this.bind(statement, entities[index]);
                total += statement.executeUpdateDelete();
            }
            return total;
        }
        finally {
            this.release(statement);
        }
    }
}
