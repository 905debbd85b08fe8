/*
 * Holds one answer with its headers as OkHttp's name-to-values multimap. It looks headers up by
 * name in any case, and folds the Set-Cookie values into a single request cookie string.
 */
package com.skplanet.fido.uaf.tidclient.network.data;

import java.util.List;
import java.util.Map;

/**
 * An HTTP answer of the RP server: its status code, body and headers.
 */
public class RpNetworkResponse {
    public int code;
    public String response;
    private final Map<String, List<String>> headers;

    public RpNetworkResponse(int code, String response, Map<String, List<String>> headers) {
        this.code = code;
        this.response = response;
        this.headers = headers;
    }

    /**
     * The first value of the header (case-insensitive), or null.
     */
    public String getHeader(String name) {
        // Scans entries in map order and returns the first value of the first matching entry that
        // isn't empty; a null name throws.
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                return header.getValue().get(0);
            }
        }
        return null;
    }

    /**
     * The Set-Cookie values as one "a=1; b=2" cookie header, or null.
     */
    public String getCookies() {
        StringBuilder cookies = new StringBuilder();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                for (String value : header.getValue()) {
                    if (cookies.length() > 0) {
                        cookies.append("; ");
                    }
                    // Keeps only the name=value part and drops attributes: "sid=1; Path=/;
                    // HttpOnly" and "lang=en" give "sid=1; lang=en".
                    cookies.append(value.split(";", 2)[0]);
                }
            }
        }
        // Returns null rather than an empty string when no Set-Cookie came, so the result can be
        // passed straight to ServerConnection as its cookie argument.
        return cookies.length() == 0 ? null : cookies.toString();
    }

    @Override
    public String toString() {
        return code + " " + response;
    }
}
