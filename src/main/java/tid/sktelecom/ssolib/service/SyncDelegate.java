/*
 * Callback interface through which a token sync reports its outcome to the caller.
 */
package tid.sktelecom.ssolib.service;

/**
 * Told how a token sync with the other SSO apps went: the sync type, whether it completed, and
 * the packages it reached.
 */
public interface SyncDelegate {
    void syncStatus(int syncType, boolean status, String[] values);
}
