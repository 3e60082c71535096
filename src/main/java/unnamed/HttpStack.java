package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.IOException;
import java.util.Map;

/**
 * Performs one HTTP request with extra headers merged in. It reports failures as IOException or
 * AuthFailureError.
 */
public abstract class HttpStack {
    public abstract Response performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError;
}
