/*
 * Sends one HTTP request per call on a shared thread pool, parses the reply as a JSON object, and
 * posts either that object or an ApiError to the main looper. execute returns at once, and send
 * does the blocking work on the worker. Either listener may be null, and a null listener is
 * skipped.
 */
package sdk.support.core.main.platform.network;

import android.os.Handler;
import android.os.Looper;

import com.evtaza.sdk.tool.outer.error.ApiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HTTP requests on a worker thread and hands the JSON answer, or the error, to the listeners
 * on the main thread.
 */
public class NetworkCore {

    public interface JsonResponseListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(ApiError error);
    }

    /**
     * A cached pool adds a thread for each request running at the same time and reuses idle ones,
     * so requests never wait behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * @param body null for a GET, else sent with the given content type
     */
    public static void execute(final String url, final String contentType, final String body,
                               final JsonResponseListener<JSONObject> listener, final ErrorListener errorListener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing happens on the worker. A reply that is not a JSON object, such as an
                    // array, goes to the parse-error branch and never reaches the listener.
                    final JSONObject response = new JSONObject(send(url, contentType, body));
                    // Posting to a Handler on the main looper runs the listener on the main
                    // thread, so listeners may touch views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResponse(response);
                            }
                        }
                    });
                } catch (IOException | JSONException e) {
                    // A JSONException gets a fixed parse-error message. An IOException gets the
                    // network-failure text plus its own message, which ends in HTTP 500 for a
                    // server error, for example.
                    final ApiError error = new ApiError(e instanceof JSONException
                            ? "数据解析出错" : "网络请求失败: " + e.getMessage());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (errorListener != null) {
                                errorListener.onErrorResponse(error);
                            }
                        }
                    });
                }
            }
        });
    }

    private static String send(String url, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each give up after 10 seconds with an IOException, which
            // becomes a network error.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Without a body no method is set, so HttpURLConnection sends its default GET.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 becomes an IOException; a 404, for example, gives the
            // message "HTTP 404". The body of such a reply is never read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                // The reply is always decoded as UTF-8, whatever charset the server names.
                return bytes.toString("UTF-8");
            }
        } finally {
            // disconnect runs on success and failure alike, releasing the connection.
            connection.disconnect();
        }
    }
}
