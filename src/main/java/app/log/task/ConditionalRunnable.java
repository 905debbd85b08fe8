/*
 * Runs a check on the stored data and branches to an accept or reject hook; an Exception thrown by
 * the check or by onAccepted also ends in onRejected.
 */
package app.log.task;

public abstract class ConditionalRunnable<T> implements Runnable {
    private final T data;

    public ConditionalRunnable(T data) {
        this.data = data;
    }

    @Override
    public void run() {
        try {
            if (matches(data)) {
                onAccepted();
            } else {
                onRejected();
            }
        } catch (Exception e) {
            onRejected();
        }
    }

    protected abstract boolean matches(T data);

    protected abstract void onRejected();

    protected abstract void onAccepted();
}
