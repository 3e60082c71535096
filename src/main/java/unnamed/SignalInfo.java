package unnamed;

import org.json.JSONObject;

/** The signals that SignalInfoProvider collected, as JSON. */
public final class SignalInfo {
    /**
     * The object is kept as given, not copied, so later changes to it show here.
     */
    public final JSONObject json;

    public SignalInfo(JSONObject json) {
        this.json = json;
    }
}
