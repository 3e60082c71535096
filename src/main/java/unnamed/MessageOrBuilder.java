/*
 * A marker interface with no methods, typed by its message type.
 */
package unnamed;

public interface MessageOrBuilder<MessageType> {}
