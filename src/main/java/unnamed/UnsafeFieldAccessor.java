package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sun.misc.Unsafe;

/** Reaches a message's list field at the field offset that sun.misc.Unsafe gives for it. */
public class UnsafeFieldAccessor extends MessageFieldAccessor {
    /**
     * Loaded once when the class initializes; if reflection fails, the class cannot be
     * initialized.
     */
    private static final Unsafe UNSAFE = loadUnsafe();

    public UnsafeFieldAccessor(ConstructorAccess access) {
        super(access);
    }

    /** The list at the offset; a missing one is replaced by a new empty list first. */
    @Override
    @SuppressWarnings("unchecked")
    public <L> List<L> getList(Object message, long offset) {
        List<L> list = (List<L>) UNSAFE.getObject(message, offset);
        if (list == null) {
            list = new ArrayList<>();
            UNSAFE.putObject(message, offset, list);
        }
        return list;
    }

    /** Gives the destination a new list of its own elements followed by the source's. */
    @Override
    @SuppressWarnings("unchecked")
    public <L> void mergeList(Object destination, Object source, long offset) {
        List<L> other = (List<L>) UNSAFE.getObject(source, offset);
        // An absent or empty source leaves the destination untouched, without even creating its
        // list.
        if (other != null && !other.isEmpty()) {
            // A fresh copy, so a list that makeImmutable wrapped is never added to in place.
            List<L> merged = new ArrayList<>(this.<L>getList(destination, offset));
            merged.addAll(other);
            UNSAFE.putObject(destination, offset, merged);
        }
    }

    @Override
    public void makeImmutable(Object message, long offset) {
        // A missing list is first created by getList, so it ends up empty and unmodifiable.
        UNSAFE.putObject(message, offset, Collections.unmodifiableList(getList(message, offset)));
    }

    private static Unsafe loadUnsafe() {
        try {
            // theUnsafe is the JDK's private static singleton, so get takes null.
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
