package unnamed;

import org.json.JSONObject;

/** Posts a JSON body to a path of the server and reports the answer to the handler. */
public interface RestClient {
    /**
     * The answer comes back through responseHandler, not as a return value.
     */
    void post(String path, JSONObject body, ResponseHandler responseHandler);
}
