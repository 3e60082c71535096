package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Resource values resolved against a context's theme. */
public final class ContextResources {
    private ContextResources() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
