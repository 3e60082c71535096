package unnamed;

/**
 * Hands the stored target to each receiver passed to {@link #accept}.
 */
public final class ActionConsumer implements Acceptor {

  private final Target target;

  public ActionConsumer(Target target) {
    this.target = target;
  }

  /**
   * Every receiver must be a TargetReceiver; any other type throws ClassCastException.
   */
  @Override
  public final void accept(Object receiver) {
    ((TargetReceiver) receiver).onTarget(target);
  }
}
