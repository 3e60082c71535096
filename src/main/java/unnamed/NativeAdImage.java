package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/** A copy of one image of a native ad: the drawable, where it came from, its scale and size. */
public final class NativeAdImage extends AdImage {
    public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int width;
    public final int height;

    /**
     * Stored as given with no checks, so a null drawable or uri passes straight through.
     */
    public NativeAdImage(Drawable drawable, Uri uri, double scale, int width, int height) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }
}
