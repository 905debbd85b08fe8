/*
 * Checked exception carrying an integer status code along with its message. Construction alone,
 * before any throw, logs the code and message and sends one report through the shared
 * ErrorReporter. That report holds the code as a string, the prefixed message and a dump.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import com.skplanet.fido.uaf.tidclient.util.ErrorReporter;
import com.skplanet.fido.uaf.tidclient.util.Logger;
import com.skplanet.fido.uaf.tidclient.util.ObjectDumper;

public class AlarmArtistInfo extends Exception {

    private int code;

    public AlarmArtistInfo(int code, String message) {
        super(message);
        this.code = code;
        Logger.log("AuthenticatorProcessingException", "Error : " + code + " / " + message);
        ErrorReporter error;
        error = ErrorReporter.getInstance();
        error.setErrorCode("" + code);
        error.setErrorMessage("AuthenticatorProcessingException Error : " + message);
        error.setDetail(ObjectDumper.dump("AuthenticatorProcessingException"));
        error.send();
    }

    public int getCode() {
        return code;
    }

}
