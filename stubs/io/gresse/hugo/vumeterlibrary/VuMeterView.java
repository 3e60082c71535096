/* Stand-in for the VU-meter view of io.gresse.hugo.vumeterlibrary, which the registry does not serve: a plain View. */
package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws no bars, and pause and resume do nothing, unlike the library's animated meter.
 */
public class VuMeterView extends View {
    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pauses the meter. */
    public void pause() {
    }

    /** Resumes the meter. */
    public void resume(boolean withAnimation) {
    }
}
