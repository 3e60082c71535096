/*
 * An abstract accessor for list fields of a message, located by a long offset. Two shared
 * instances are kept, one list-based and one unsafe-based. Subclasses outside this class must use
 * the public constructor that takes a ConstructorAccess, which chains to the private one.
 */
package unnamed;

import java.util.List;

public abstract class MessageFieldAccessor {
  private MessageFieldAccessor() {}

  public abstract <L> List<L> getList(Object message, long offset);

  public abstract <L> void mergeList(Object destination, Object source, long offset);

  public abstract void makeImmutable(Object message, long offset);

  /**
   * Created once when the class loads and handed to every caller of getListAccessor.
   */
  private static final MessageFieldAccessor listAccessor = new ListFieldAccessor(null);

  public static MessageFieldAccessor getListAccessor() {
    return listAccessor;
  }

  private static final MessageFieldAccessor unsafeAccessor = new UnsafeFieldAccessor(null);

  public static MessageFieldAccessor getUnsafeAccessor() {
    return unsafeAccessor;
  }

  // Lets subclasses reach the private constructor.
  public MessageFieldAccessor(ConstructorAccess unused) {
    this();
  }
}
