package unnamed;

/** The accessor for the list fields of full messages, kept the same way as the other kind's. */
public class ListFieldAccessor extends UnsafeFieldAccessor {
    /**
     * All behaviour comes from UnsafeFieldAccessor; this type only names the list-field case.
     */
    public ListFieldAccessor(ConstructorAccess access) {
        super(access);
    }
}
