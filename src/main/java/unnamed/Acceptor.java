package unnamed;

/** Takes receivers one at a time. */
public interface Acceptor {
    /**
     * The receiver is typed Object, so implementations cast it themselves.
     */
    void accept(Object receiver);

    /**
     * What an ActionConsumer hands to its receivers. It is nested here because a top-level
     * unnamed.Target would hide Kotlin's @Target from the Kotlin files of this package.
     */
    final class Target {
    }
}
