/*
 * Declares counter lookup, reset and validity checks, either per AAID or global, for authenticator
 * code to implement.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

public interface CounterStore {

    public long getCounter(String aaid);
    public long getCounter();
    public void resetCounter(String aaid);
    public boolean isCounterValid(long counter);
    public boolean checkCounter(String aaid, long counter);
}
