/*
 * Declares only a failure method, and it takes an AuthorizeResult instead of an OIDCError.
 */
package com.skplanet.fido.uaf.tidclient.util;

import com.skplanet.fido.uaf.tidclient.data.AuthenticatorResult;
import com.skplanet.fido.uaf.tidclient.data.AuthorizeResult;
import com.skplanet.fido.uaf.tidclient.data.FidoResult;
import com.skplanet.fido.uaf.tidclient.data.OIDCError;

/**
 * Answer of an RpClient request.
 */
public interface AuthorizeResultCallback {
    void onFailure(AuthorizeResult result);
}
