/*
 * Callback given the size of a failed send batch and its cause.
 */
package logging.callback;

/**
 * 실패 리스너
 */
public interface SendFailureListener {
    void onSendFailed(int sentItemCount, Throwable throwable);
}
