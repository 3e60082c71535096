package unnamed

/**
 * Declares no members; it only extends qg8.
 */
public interface tg8 : qg8
