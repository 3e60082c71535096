package unnamed;

/** A database that compiles SQL into statements that can be run many times. */
public abstract class Database {
    public abstract SupportStatement compileStatement(String sql);
}
