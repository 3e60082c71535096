package unnamed;

/** A value of type T that a TaskExecutor is still working out. */
public interface FutureResult<T> {
}
