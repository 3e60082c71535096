package unnamed;

/** The video controller of a native ad, as NativeAdWrapperBase hands it out. */
public interface VideoControllerHandle {
}
