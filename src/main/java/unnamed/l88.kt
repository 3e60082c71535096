package unnamed

/**
 * Adds no members of its own beyond what it inherits from o88.
 */
@ca8
@p88
@w28(version = "1.3")
interface l88 : o88
