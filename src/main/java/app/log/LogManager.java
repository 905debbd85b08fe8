/*
 * Queues log strings for storage and drives a repeating upload cycle through two single-thread
 * executors. Inserts go to the database executor one at a time or, in batch mode, in groups
 * collected in a lock-guarded pending list. An upload fetches records on the database executor,
 * hands them to the upload executor for sending, then passes what the send task returns back to
 * the database executor for deletion. A delete covering a full fetch page starts another upload,
 * so the cycle repeats until a delete covers fewer records than the fetch limit. UploadTimer calls
 * upload every interval when the optional condition allows it.
 */
package app.log;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import app.log.storage.LogModel;
import app.log.storage.LogRecord;
import app.log.task.DefaultLogManager;
import app.log.task.LogTaskFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class LogManager {
    /**
     * Gates every Log.d call in this file and in LogDatabaseHelper; it is a mutable static shared
     * by all instances.
     */
    public static boolean DEBUG = false;

    private static final long TEN_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(10L);

    /**
     * Models held in batch mode until batchSize is reached; read and changed only while holding
     * lock. Models below the threshold live only in this list.
     */
    private final List<LogModel> pending = new ArrayList<>();
    private final Object lock = new Object();

    /**
     * Runs fetch, insert and delete tasks one after another, so all storage work here is
     * serialized on one thread named from the nog-database prefix.
     */
    private final ExecutorService dbExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("nog-database"));
    /**
     * One worker plus a one-slot TimeoutQueue: at most one send runs and one waits, and a third
     * submission is rejected by the pool's default handler.
     */
    private final ExecutorService uploadExecutor = new FinalizingExecutorService(
            new ThreadPoolExecutor(
                    1 ,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    new TimeoutQueue<>(1),
                    new NamedThreadFactory("nog-upload")));

    private final LogTaskFactory taskFactory;
    private final boolean batchMode;
    /**
     * Pending count that triggers a batch flush; the two-argument constructor sets it to 10.
     */
    private final int batchSize;

    private Callable<Boolean> uploadCondition;
    private UploadTimer uploadTimer;

    public LogManager(Context context, String tableName) {
        // Uses the DefaultLogManager factory for the given table with batch mode off, so each
        // insert is submitted on its own.
        this(new DefaultLogManager(context, tableName), false);
    }

    public LogManager(LogTaskFactory taskFactory, boolean batchMode) {
        this(taskFactory, batchMode, 10);
    }

    /**
     * batchSize is not checked: a value of 1 or less makes batch mode flush on every insert.
     */
    public LogManager(LogTaskFactory taskFactory, boolean batchMode, int batchSize) {
        this.taskFactory = taskFactory;
        this.batchMode = batchMode;
        this.batchSize = batchSize;
    }

    /**
     * Does nothing if startTimer has never run.
     */
    public void cancelTimer() {
        if (uploadTimer != null) uploadTimer.cancel();
    }

    /**
     * Runs on the database executor so deletes stay ordered with inserts and fetches; null or
     * empty lists submit nothing.
     */
    void deleteLogs(final List<LogRecord> logs) {
        if (logs != null && !logs.isEmpty()) {
            if (DEBUG) Log.d("Nog", "[delete] logs count: " + logs.size());

            dbExecutor.submit(new Runnable() {
                public void run() {
                    if (taskFactory.createDeleteTask(logs).call()) {
                        // Deleting at least a full fetch page means more rows may still be
                        // waiting, so another upload is chained; with a fetch limit of 100,
                        // deleting 100 records starts another round while deleting 40 ends it.
                        if (logs.size() >= taskFactory.getFetchLimit()) {
                            if (DEBUG) Log.d("Nog", "[delete] upload remains");

                            upload();
                        }
                    }
                }
            });
        }
    }

    /**
     * Null or empty strings are dropped. The model is stamped with its creation time here, on the
     * caller's thread, not when the task runs.
     */
    public void insert(String log) {
        if (DEBUG) Log.d("Nog", "[insert] log : " + log);

        if (log != null && !log.isEmpty()) {
            LogModel model = new LogModel(log);

            if (batchMode) {
                synchronized (lock) {
                    pending.add(model);
                    // The list is copied before clear so the submitted task keeps its own batch;
                    // with batchSize 10, the tenth insert submits all ten and empties pending.
                    if (pending.size() >= batchSize) {
                        dbExecutor.submit(taskFactory.createRemoveListTask(new ArrayList<>(pending)));
                        pending.clear();
                    }
                }
            } else {
                dbExecutor.submit(taskFactory.createRemoveTask(model));
            }
        }
    }

    /**
     * Cancels any timer this manager started earlier, then sets the condition before starting so
     * the first onFinish sees it. A null condition lets every finish upload.
     */
    public void startTimer(long interval, Callable<Boolean> condition) {
        cancelTimer();

        uploadCondition = condition;
        uploadTimer = new UploadTimer(interval);
        uploadTimer.start();
    }

    /**
     * The fetch runs on the database executor and its result feeds sendLogs from that thread; a
     * rejected submit, for example after the executor is shut down, is ignored.
     */
    public void upload() {
        if (DEBUG) Log.d("Nog", "[upload]");

        try {
            dbExecutor.submit(new Runnable() {
                public void run() {
                    sendLogs(taskFactory.createFetchTask().call());
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * An empty fetch result ends the cycle here. Only the records the send task returns are passed
     * on for deletion.
     */
    private void sendLogs(final List<LogRecord> logs) {
        if (logs != null && !logs.isEmpty()) {
            if (DEBUG) Log.d("Nog", "[send] logs count: " + logs.size());

            // If a send is already running and another is queued, this submit is rejected and the
            // batch is dropped for now; its rows stay stored and come back on a later fetch.
            try {
                uploadExecutor.submit(new Runnable() {
                    public void run() {
                        deleteLogs(taskFactory.createSendTask(logs).call());
                    }
                });
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Shuts the wrapped pool down when the wrapper is finalized, so its non-daemon upload thread
     * can end once the manager is garbage-collected.
     */
    private static class FinalizingExecutorService extends DelegatingExecutorService {
        FinalizingExecutorService(ExecutorService delegate) {
            super(delegate);
        }

        protected void finalize() {
            super.shutdown();
        }
    }

    /**
     * Forwards each ExecutorService method to the wrapped pool, so holders see only the
     * ExecutorService interface and not ThreadPoolExecutor's tuning methods.
     */
    private static class DelegatingExecutorService extends AbstractExecutorService {
        private final ExecutorService delegate;

        DelegatingExecutorService(ExecutorService delegate) {
            this.delegate = delegate;
        }

        public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
            return delegate.awaitTermination(timeout, unit);
        }

        public void execute(Runnable task) {
            delegate.execute(task);
        }

        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
            return delegate.invokeAll(tasks);
        }

        public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
            return delegate.invokeAny(tasks);
        }

        public boolean isShutdown() {
            return delegate.isShutdown();
        }

        public boolean isTerminated() {
            return delegate.isTerminated();
        }

        public void shutdown() {
            delegate.shutdown();
        }

        public List<Runnable> shutdownNow() {
            return delegate.shutdownNow();
        }

        public Future<?> submit(Runnable task) {
            return delegate.submit(task);
        }

        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
            return delegate.invokeAll(tasks, timeout, unit);
        }

        public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return delegate.invokeAny(tasks, timeout, unit);
        }

        public <T> Future<T> submit(Callable<T> task) {
            return delegate.submit(task);
        }

        public <T> Future<T> submit(Runnable task, T result) {
            return delegate.submit(task, result);
        }
    }

    /**
     * Builds threads named prefix plus -thread plus a counter starting at 1, such as
     * nog-upload-thread1, in the group captured at construction: the security manager's when one
     * is installed, else the creating thread's.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private final String namePrefix;
        private final ThreadGroup threadGroup;

        NamedThreadFactory(String name) {
            SecurityManager securityManager = System.getSecurityManager();
            threadGroup = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = name + "-thread";
        }

        public Thread newThread(Runnable runnable) {
            // A stack size of 0 asks for the default; each thread is then forced non-daemon at
            // priority 5, the normal priority.
            Thread thread = new Thread(threadGroup, runnable, namePrefix + threadCounter.getAndIncrement(), 0L);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }

            return thread;
        }
    }

    // Offers wait at most 1 ms, so a busy upload worker rejects further tasks
    private static class TimeoutQueue<E> extends LinkedBlockingQueue<E> {
        TimeoutQueue(int capacity) {
            super(capacity);
        }

        /**
         * ThreadPoolExecutor calls offer when its single worker is busy; returning false makes it
         * reject the task because the maximum pool size is also 1. An interrupt during the wait
         * counts as a full queue.
         */
        public boolean offer(E e) {
            try {
                return super.offer(e, 1L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ex) {
                return false;
            }
        }

        /**
         * Waits at most 1 ms like offer, rather than blocking until space frees.
         */
        public void put(E e) throws InterruptedException {
            super.offer(e, 1L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Count-down whose tick interval equals its total length; restarting in onFinish turns it into
     * a repeating timer.
     */
    class UploadTimer extends CountDownTimer {
        public UploadTimer(long interval) {
            super(interval, interval);
        }

        public void onFinish() {
            if (DEBUG) Log.d("Nog", "[onFinish]");
            try {
                // Any exception from the condition or from upload is swallowed so the restart
                // below still runs.
                if (uploadCondition == null || uploadCondition.call()) {
                    upload();
                }
            } catch (Throwable ignored) {
            }
            // Restarts whether or not an upload ran; only cancelTimer stops the cycle.
            start();
        }

        /**
         * Ticks need no work; only the finish triggers uploads.
         */
        public void onTick(long millisUntilFinished) {
        }
    }
}
