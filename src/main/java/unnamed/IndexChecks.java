package unnamed;

/** Argument checks for list indexes. */
public final class IndexChecks {
    private IndexChecks() {
    }

    /** Returns index when it names an element of a list of the given size, and throws otherwise. */
    public static int checkElementIndex(int index, int size, String description) {
        // Valid indexes run from 0 to size - 1, so a size of 0 rejects every index.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(description + " " + index + " is not below size " + size);
        }
        return index;
    }
}
