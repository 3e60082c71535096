package unnamed;

import java.util.concurrent.Callable;

/** Runs tasks in the background. */
public interface TaskRunner {
    <T> Task<T> submit(Callable<T> task);
}
