package unnamed

import kotlin.contracts.Effect
import kotlin.contracts.ExperimentalContracts

/**
 * Adds no members of its own beyond what it inherits from Effect.
 */
@ContractsDsl
@ExperimentalContracts
@SinceKotlin(version = "1.3")
interface ConditionalEffect : Effect
