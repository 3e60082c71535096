package unnamed;

import java.util.concurrent.Callable;

/** Runs tasks in the background. */
public interface TaskExecutor {
    <T> FutureResult<T> submit(Callable<T> task);
}
