/*
 * Supplies a LogStorage; implementations decide whether each call returns a new one.
 */
package app.log.storage;

public interface LogStorageProvider {
    LogStorage getStorage();
}
