package unnamed;

public final class ComputedResultProvider implements ManagedProvider<ComputedResult> {
  private final TaskExecutor factory;
  private final ResultSource dependency;

  public ComputedResultProvider(TaskExecutor factory, ResultSource dependency) {
    this.factory = factory;
    this.dependency = dependency;
  }

  @Override
  public final FutureResult<ComputedResult> obtain() {
    // Each obtain submits a new task, so every call builds its own ComputedResult from the same
    // dependency.
    return factory.submit(
            () -> new ComputedResult(dependency));
  }

}
