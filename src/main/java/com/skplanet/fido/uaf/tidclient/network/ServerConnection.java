/*
 * Sends GET and POST requests through one shared OkHttp client. get and post build a request from
 * the caller's headers and an optional cookie, and send enqueues it. OkHttp runs the call on its
 * own thread, where the body is read into an RpNetworkResponse. A Handler on the main looper then
 * delivers the result. A transport error, or a failure while reading the body, becomes an
 * RpNetworkError with code -1.
 */
package com.skplanet.fido.uaf.tidclient.network;

import android.os.Handler;
import android.os.Looper;

import com.skplanet.fido.uaf.tidclient.network.data.RpNetworkError;
import com.skplanet.fido.uaf.tidclient.network.data.RpNetworkResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the RP server. Redirects are not followed (callers read the Location header), and
 * every answer, whatever its status, reaches onResponse on the main thread.
 */
public class ServerConnection {
    /**
     * Built when the class loads; every request shares its client and its handler.
     */
    private static final ServerConnection instance = new ServerConnection();
    /**
     * followSslRedirects is also off, so a redirect that switches between http and https is not
     * followed either.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ServerConnection getInstance() {
        return instance;
    }

    /**
     * Returns a new map on each call, so callers can add entries without affecting one another.
     */
    public static HashMap<String, String> getJsonAcceptHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * builder drops Content-Type, so when this map goes to post, the body's type still comes from
     * post's own rule.
     */
    public static HashMap<String, String> getFidoUafHeaders() {
        HashMap<String, String> headers = getJsonAcceptHeaders();
        headers.put("Content-Type", "application/fido+uaf; charset=utf-8");
        return headers;
    }

    public void get(String url, Map<String, String> headers, String cookie, ResultCallback callback) {
        send(builder(url, headers, cookie).get().build(), callback);
    }

    /**
     * A body that is JSON goes as application/json, any other as a form.
     */
    public void post(String url, Map<String, String> headers, String body, String cookie, ResultCallback callback) {
        // The body is trimmed only for this check: "  {\"a\":1}" goes as JSON, "a=1&b=2" goes as a
        // form, and a null body goes as an empty form.
        String type = body != null && body.trim().startsWith("{") ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded";
        send(builder(url, headers, cookie).post(RequestBody.create(MediaType.parse(type), body == null ? "" : body)).build(), callback);
    }

    private static Request.Builder builder(String url, Map<String, String> headers, String cookie) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Content-Type is skipped, whatever its case, because the request body sets the
                // type.
                if (!"Content-Type".equalsIgnoreCase(header.getKey())) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        if (cookie != null) {
            // header replaces any Cookie entry taken from the map, so the cookie argument wins.
            builder.header("Cookie", cookie);
        }
        return builder;
    }

    private void send(Request request, final ResultCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // -1 stands for no HTTP status; the body is null and the detail is the
                        // exception text.
                        callback.onFailure(new RpNetworkError(-1, null, e.toString()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final RpNetworkResponse answer;
                try {
                    // The body is read here, on OkHttp's thread, because it can't be read after
                    // the response is closed.
                    answer = new RpNetworkResponse(response.code(), response.body() == null ? null : response.body().string(), response.headers().toMultimap());
                } catch (IOException e) {
                    // A failure while reading is reported like a transport failure, so it also
                    // reaches the main thread, through onFailure.
                    onFailure(call, e);
                    return;
                } finally {
                    // Runs whether or not the read worked, releasing the connection; answer
                    // already holds the body text.
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(answer);
                    }
                });
            }
        });
    }
}
