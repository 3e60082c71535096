package unnamed;

import org.json.JSONObject;

/**
 * A request sent through a RestClient. Each subclass implements one of the two send methods; the
 * other passes on to it.
 */
public abstract class BaseRequest {
    private final RestClient client;

    public BaseRequest(RestClient client) {
        this.client = client;
    }

    public RestClient getClient() {
        return client;
    }

    /**
     * A subclass that overrides neither method makes the two call each other until
     * StackOverflowError.
     */
    public void sendMeasureSource(JSONObject source, ResponseHandler responseHandler) {
        measure(source, responseHandler);
    }

    public void measure(JSONObject jsonObject, ResponseHandler responseHandler) {
        sendMeasureSource(jsonObject, responseHandler);
    }
}
