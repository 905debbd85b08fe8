/*
 * Moves an HTTP answer from whatever thread produced it onto the main thread. deliver posts a task
 * to the main looper, and that task calls the listener given at construction with the code and
 * body.
 */
package tid.sktelecom.ssolib.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands an ApiClient answer to its listener on the main thread.
 */
public class HttpCallback {

    /**
     * resultCode is "OK" for an answer, "SSL_VERIFY_FAIL" when the server's certificate was
     * refused and "FAIL" for any other failure; resultBody is the answer's text.
     */
    public interface HttpResponseListener {
        void onResponse(String resultCode, String resultBody);
    }

    /**
     * Fixed at construction. A null listener is not rejected here; it would only fail later,
     * inside the posted task.
     */
    private final HttpResponseListener listener;

    public HttpCallback(HttpResponseListener listener) {
        this.listener = listener;
    }

    void deliver(final String resultCode, final String resultBody) {
        // A new Handler bound to the main looper is made on each call, so deliver may be called
        // from any thread. The listener runs later on the main thread, after deliver has already
        // returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(resultCode, resultBody);
            }
        });
    }
}
