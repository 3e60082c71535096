package unnamed

@DslApi
@ExperimentalApi
@SinceVersion(version = "1.3")
interface ExtendedMarker : BaseMarker
