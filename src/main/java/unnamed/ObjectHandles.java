/*
 * Boxes any object, null included, in a handle through wrap; unwrap casts back, so a handle of
 * another class throws ClassCastException.
 */
package unnamed;

/** Wraps objects in ObjectHandles and unwraps them again. */
public final class ObjectHandles implements ObjectHandle {
    private final Object wrapped;

    private ObjectHandles(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static ObjectHandle wrap(Object object) {
        return new ObjectHandles(object);
    }

    public static Object unwrap(ObjectHandle handle) {
        return ((ObjectHandles) handle).wrapped;
    }
}
