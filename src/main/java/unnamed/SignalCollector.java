package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Adds the signals it knows of for an app to a JSON object. */
public interface SignalCollector {
    /**
     * Writes into signals in place; nothing is returned.
     */
    void collect(Context context, String appId, JSONObject signals);
}
