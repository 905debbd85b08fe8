/*
 * Immutable pair of a registration counter and a sign counter, which getKeyInfo reads together.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

public class KeyInfo {
    private long regCounter;
    private long signCounter;

    public KeyInfo(long regCounter, long signCounter) {
        this.regCounter = regCounter;
        this.signCounter = signCounter;
    }

    public long getRegCounter() {
        return regCounter;
    }

    public long getSignCounter() {
        return signCounter;
    }
}
