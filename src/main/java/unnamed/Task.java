package unnamed;

/** A value of type T that a TaskRunner is still working out. */
public interface Task<T> {
}
