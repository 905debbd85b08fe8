/*
 * Command object with no data beyond the open-settings tag fixed in its constructor.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;

public class OpenSettingsCommand extends AuthCommand {

    public OpenSettingsCommand() {
        super(CommonConstants.CommandTag.TAG_UAFV1_OPEN_SETTINGS_CMD);
    }

    public void setVersion(int version) {
    }
}
