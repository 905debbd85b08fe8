/*
 * Success delivers the whole AuthenticatorResult rather than its entries; failure delivers an
 * OIDCError.
 */
package com.skplanet.fido.uaf.tidclient.util;

import com.skplanet.fido.uaf.tidclient.data.AuthenticatorResult;
import com.skplanet.fido.uaf.tidclient.data.AuthorizeResult;
import com.skplanet.fido.uaf.tidclient.data.FidoResult;
import com.skplanet.fido.uaf.tidclient.data.OIDCError;

/**
 * Answer of an RpClient request.
 */
public interface AuthenticatorResultCallback {
    void onResponse(AuthenticatorResult data);
    void onFailure(OIDCError error);
}
