package unnamed;

/** Receives the target that an ActionConsumer hands on. */
public interface TargetReceiver {
    void onTarget(Acceptor.Target target);
}
