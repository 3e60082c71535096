package unnamed

import kotlin.contracts.Effect
import kotlin.contracts.ExperimentalContracts

/**
 * Adds one member to Effect: implies, taking a Boolean and returning a ConditionalEffect.
 */
@ContractsDsl
@ExperimentalContracts
@SinceKotlin(version = "1.3")
public interface SimpleEffect : Effect {
    /**
     * The effect holds only when booleanExpression is true at the call.
     */
    @ContractsDsl
    @ExperimentalContracts
    public fun implies(booleanExpression: Boolean): ConditionalEffect
}
