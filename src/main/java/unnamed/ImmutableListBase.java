package unnamed;

import java.util.AbstractList;

/** A list that cannot be changed, backed by a part of an array. */
public abstract class ImmutableListBase<E> extends AbstractList<E> {
    /** Copies the elements into dst from index offset on, and returns the index after the last. */
    public abstract int copyIntoArray(Object[] dst, int offset);

    public abstract Object[] internalArray();

    /**
     * The list's elements sit in internalArray from this index for elementCount places.
     */
    public abstract int internalArrayStart();

    public abstract int elementCount();

    /** Whether the backing array holds more than this list's elements. */
    public abstract boolean isPartialView();
}
