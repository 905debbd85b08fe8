/*
 * ServerConnection calls exactly one of these methods per request, always on the main thread; an
 * HTTP error status still arrives through onResponse.
 */
package com.skplanet.fido.uaf.tidclient.network;

import com.skplanet.fido.uaf.tidclient.network.data.RpNetworkError;
import com.skplanet.fido.uaf.tidclient.network.data.RpNetworkResponse;

/**
 * Answer of a ServerConnection request: any HTTP answer, or the failure to get one.
 */
public interface ResultCallback {
    void onResponse(RpNetworkResponse response);

    void onFailure(RpNetworkError error);
}
