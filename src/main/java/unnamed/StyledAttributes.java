package unnamed;

import android.content.res.TypedArray;

/** Attribute values read for a view from its XML attributes, style and theme. */
public final class StyledAttributes {
    private final TypedArray array;

    public StyledAttributes(TypedArray array) {
        this.array = array;
    }

    public boolean getBoolean(int index, boolean defaultValue) {
        return array.getBoolean(index, defaultValue);
    }

    /**
     * Call this after the last read; the values must not be read afterwards.
     */
    public void recycle() {
        array.recycle();
    }
}
