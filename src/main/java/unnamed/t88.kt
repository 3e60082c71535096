package unnamed

/**
 * Adds one member to o88: a, taking a Boolean and returning l88.
 */
@ca8
@p88
@w28(version = "1.3")
public interface t88 : o88 {
    @ca8
    @gs8
    @p88
    public fun a(booleanExpression: Boolean): l88
}
