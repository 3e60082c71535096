package unnamed;

/** A statement compiled from createQuery() on the database each time it is acquired. */
public abstract class SharedStatement {
    private final Database database;

    public SharedStatement(Database database) {
        this.database = database;
    }

    protected abstract String createQuery();

    public SupportStatement acquire() {
        // The query is compiled again on every acquire; nothing is cached between calls.
        return database.compileStatement(createQuery());
    }

    /** Nothing is kept between acquires, so there is nothing to hand back. */
    public void release(SupportStatement statement) {
    }
}
