/*
 * Declares an empty interface that extends BaseContract without adding members.
 */
package unnamed

public interface ContractMarker : BaseContract
