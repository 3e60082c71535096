package unnamed

/** Plain marker annotations of the contract-style interfaces and the intrinsic stubs beside them. */
annotation class Marker

annotation class ExperimentalAnnotation

annotation class OptInMarker

annotation class DslApi

annotation class ExperimentalApi

annotation class IntrinsicMarker

annotation class PropertyLiteralMarker

annotation class ca8

annotation class p88

annotation class gs8

/** The Kotlin version a declaration first appeared in. */
annotation class SinceVersion(val version: String)

annotation class w28(val version: String)
