/*
 * Immutable outcome of a send: a success flag plus an error, which the one-argument constructor
 * leaves null.
 */
package logging.network;

/**
 * {@link LogApi#send(List)} 의 결과값
 *
 */
public class LogApiResult {

    public final boolean success;

    public final Throwable error;

    public LogApiResult(boolean success) {
        this(success, null);
    }

    public LogApiResult(boolean success, Throwable error) {
        this.success = success;
        this.error = error;
    }
}
