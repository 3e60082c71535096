/*
 * Immutable list over the first size slots of an array that it stores by reference; internalArray
 * hands out that same array.
 */
package unnamed;

public final class RegularImmutableList<E> extends ImmutableListBase<E> {
    /**
     * Shared empty instance backed by a zero-length array.
     */
    public static final ImmutableListBase<Object> EMPTY = new RegularImmutableList<>(new Object[0], 0);
    public final transient Object[] elements;
    private final transient int size;

    public RegularImmutableList(Object[] array, int size) {
        this.elements = array;
        this.size = size;
    }

    @Override
    public final E get(int i) {
        // Checked against size, not the array length, so slots past size stay unreachable.
        IndexChecks.checkElementIndex(i, this.size, "index");
        return (E) this.elements[i];
    }

    @Override
    public final int copyIntoArray(Object[] dst, int i) {
        // For example, size 3 and i 2 fill dst[2..4] and return 5, the next free index.
        System.arraycopy(this.elements, 0, dst, i, this.size);
        return i + this.size;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int elementCount() {
        return this.size;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
