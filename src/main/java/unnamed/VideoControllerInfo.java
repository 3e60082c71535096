package unnamed;

/** What NativeAdWrapperBase.getVideoController2 describes a native ad's video with. */
public interface VideoControllerInfo {
}
