package unnamed;

/** An event that an ad overlay reports through AdOverlayCallback.sendEvent. */
public final class AdEvent {
}
