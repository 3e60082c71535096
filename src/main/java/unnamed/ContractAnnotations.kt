package unnamed

/** Plain marker annotations of the contract-style interfaces and the intrinsic stubs beside them. */
annotation class Marker

/**
 * No retention or targets are given, so Kotlin's defaults apply, with RUNTIME retention.
 */
annotation class ExperimentalAnnotation

annotation class OptInMarker

annotation class DslApi

annotation class ExperimentalApi

annotation class IntrinsicMarker

annotation class PropertyLiteralMarker

/** Marks the declarations of the contract DSL. */
annotation class ContractsDsl
