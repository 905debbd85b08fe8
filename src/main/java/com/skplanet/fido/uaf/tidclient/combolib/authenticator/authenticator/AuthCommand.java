/*
 * Base for command objects; each subclass fixes its command tag in its constructor, and the
 * package-private constructor keeps subclasses in this package.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;

public class AuthCommand {

    private CommonConstants.CommandTag tag;

    AuthCommand(CommonConstants.CommandTag tag) {
        this.tag = tag;
    }

    public CommonConstants.CommandTag getTag() {
        return tag;
    }

}
