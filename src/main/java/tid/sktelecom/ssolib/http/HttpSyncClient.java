/*
 * Sends one blocking POST of a JSON body to the login host and turns the outcome into an
 * HttpSyncResponse. Callers set the path and the body, then call execute on a thread that may
 * block, since the call waits for the network up to the shared timeout. Every failure is folded
 * into the result code instead of being thrown, so callers branch on that code alone.
 */
package tid.sktelecom.ssolib.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import tid.sktelecom.ssolib.common.DefaultConstants;
import tid.sktelecom.ssolib.common.SsoLogger;
import tid.sktelecom.ssolib.model.HttpSyncResponse;

/**
 * Posts a JSON body to a path of the login host and waits for the answer on the calling thread.
 */
public class HttpSyncClient {
    private final Context context;
    private String path;
    /**
     * Starts empty, and setBody maps null to empty, so the request always carries a body string.
     */
    private String body = "";

    public HttpSyncClient(Context context) {
        this.context = context;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setBody(String body) {
        this.body = body == null ? "" : body;
    }

    public HttpSyncResponse execute() {
        HttpSyncResponse result = new HttpSyncResponse();
        // A fresh client is built for each call, with the connect and read timeouts both taken
        // from DefaultConstants.timeoutMillis.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DefaultConstants.timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(DefaultConstants.timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        // setPath must be called before execute, since the path is appended to the host URL
        // exactly as given.
        Request request = new Request.Builder()
                .url(DefaultConstants.getHostUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                .build();
        // try-with-resources closes the response once its body has been read, on success and on
        // failure alike.
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx status still reads the body, so a FAIL result can carry the server's error
            // text.
            result.setResultCode(response.isSuccessful() ? "OK" : "FAIL");
            result.setResult(response.body() == null ? null : response.body().string());
        } catch (SSLException e) {
            result.setResultCode("SSL_VERIFY_FAIL");
        } catch (Exception e) {
            SsoLogger.error(path + " " + e);
            result.setResultCode("FAIL");
        }
        return result;
    }
}
