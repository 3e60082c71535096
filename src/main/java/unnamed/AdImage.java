package unnamed;

/** An image of a native ad, as NativeAdWrapperBase hands it out. */
public abstract class AdImage {
}
