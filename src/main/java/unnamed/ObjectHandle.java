package unnamed;

/** An object passed across the ad service's interface without its type; see ObjectHandles. */
public interface ObjectHandle {
}
