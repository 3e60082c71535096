/*
 * Each obtain call submits a new task that builds a ComputedResult from the dependency, and
 * returns that task's pending future; nothing is cached.
 */
package unnamed;

public final class ComputedResultProvider implements ManagedProvider<ComputedResult> {
  private final TaskExecutor executor;
  private final ResultSource dependency;

  public ComputedResultProvider(TaskExecutor executor, ResultSource dependency) {
    this.executor = executor;
    this.dependency = dependency;
  }

  @Override
  public final FutureResult<ComputedResult> obtain() {
    return executor.submit(
            () -> new ComputedResult(dependency));
  }

}
