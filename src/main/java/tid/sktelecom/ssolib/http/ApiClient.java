/*
 * Sends one JSON POST per request call and reports the outcome to the HttpCallback as a status
 * string ("OK", "FAIL" or "SSL_VERIFY_FAIL") plus the reply text or null. The setters must run
 * before request, because request reads body, retryEnabled and background at that moment. The
 * current Call and the cancelled flag are shared between the calling thread, OkHttp's callback
 * threads and cancel.
 */
package tid.sktelecom.ssolib.http;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import tid.sktelecom.ssolib.common.DefaultConstants;
import tid.sktelecom.ssolib.common.SsoLogger;

/**
 * Posts a body to a path of the login host and answers through an HttpCallback. A failed
 * connection is tried once more unless retries are off or the request runs in the background.
 */
public class ApiClient {

    public enum SendType {
        SEND_TYPE_JSON
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Context context;
    /**
     * setBody(null) is stored as "", so RequestBody.create always gets a string, and an empty body
     * still goes out as a JSON POST.
     */
    private String body = "";
    private boolean retryEnabled = true;
    private boolean background;
    /**
     * Holds only the latest attempt. enqueue overwrites it for the retry so that cancel reaches
     * whichever attempt is running.
     */
    private volatile Call call;
    /**
     * Only cancel writes it, and nothing here sets it back to false. Once cancelled, this instance
     * delivers nothing for any later request.
     */
    private volatile boolean cancelled;

    public ApiClient(Context context) {
        this.context = context;
    }

    public void setBody(String body) {
        this.body = body == null ? "" : body;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    /**
     * A cancelled request never answers.
     */
    public void cancel() {
        // The flag is set before the Call is cancelled. The onFailure that OkHttp raises for the
        // cancelled Call then sees it and neither retries nor delivers.
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public void request(String path, SendType sendType, final HttpCallback callback) {
        // A new client is built for every request. Connect and read both use the same
        // DefaultConstants.timeoutMillis limit.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DefaultConstants.timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(DefaultConstants.timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        final Request request = new Request.Builder()
                .url(DefaultConstants.getHostUrl() + path)
                .post(RequestBody.create(JSON, body))
                .build();
        // For example, retryEnabled true with background false gives true here. The retry itself
        // passes false, so a request makes at most two attempts.
        enqueue(client, request, callback, retryEnabled && !background);
    }

    private void enqueue(final OkHttpClient client, final Request request, final HttpCallback callback, final boolean retry) {
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                SsoLogger.error(request.url().encodedPath() + " " + e);
                if (cancelled) {
                    return;
                }
                if (retry) {
                    enqueue(client, request, callback, false);
                } else {
                    // Timeouts and other IOExceptions give "FAIL", and only an SSLException gives
                    // "SSL_VERIFY_FAIL". Either way the text is null.
                    callback.deliver(e instanceof SSLException ? "SSL_VERIFY_FAIL" : "FAIL", null);
                }
            }

            @Override
            public void onResponse(Call answered, Response response) throws IOException {
                String text;
                try {
                    // A reply without a body delivers null text. A failure while reading the body
                    // happens after the reply arrived, so it is reported at once and is not
                    // retried.
                    text = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    SsoLogger.error(request.url().encodedPath() + " " + e);
                    if (!cancelled) {
                        callback.deliver(e instanceof SSLException ? "SSL_VERIFY_FAIL" : "FAIL", null);
                    }
                    return;
                } finally {
                    response.close();
                }
                if (!cancelled) {
                    // A status outside 200–299 gives "FAIL" but still hands over the body text, so
                    // the caller can read an error body.
                    callback.deliver(response.isSuccessful() ? "OK" : "FAIL", text);
                }
            }
        });
    }
}
