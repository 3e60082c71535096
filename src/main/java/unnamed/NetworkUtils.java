package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Network check and a plain text download for the splash screen's ad configuration.
 */
public class NetworkUtils {

    public interface DownloadCallback {
        void onSuccess(String response);

        void onFailure(String error);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, and the check then returns false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Downloads the body of a URL on a background thread and hands it, or the error, to the
     * callback on the main thread.
     */
    public static class DownloadTask {
        private final DownloadCallback callback;

        public DownloadTask(DownloadCallback callback) {
            this.callback = callback;
        }

        public void execute(String url) {
            // Bound to the main looper, so the callback runs on the main thread whichever thread
            // calls execute.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                // try-with-resources closes the stream on success and on error.
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    // The whole body is buffered before decoding, so a multi-byte UTF-8 character
                    // split across two reads still decodes whole.
                    String response = body.toString("UTF-8");
                    mainHandler.post(() -> callback.onSuccess(response));
                } catch (IOException e) {
                    // A malformed URL throws MalformedURLException, which is an IOException, so it
                    // also lands here.
                    mainHandler.post(() -> callback.onFailure(e.toString()));
                }
            }).start();
        }
    }
}
