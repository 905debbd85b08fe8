/*
 * Wires one log storage and one log sender into the task factory. Each create method returns an
 * anonymous task subclass whose hook calls that shared storage or sender. The storage, sender,
 * failure listener, fetch limit and batch size are fixed in the constructor and reused by every
 * task this instance creates.
 */
package app.log.task;

import android.content.Context;

import logging.callback.SendFailureListener;
import logging.network.DefaultLogApiFactory;
import logging.network.LogApi;
import logging.network.LogApiFactory;
import logging.network.LogApiResult;
import app.log.storage.LogModel;
import app.log.storage.LogRecord;
import app.log.storage.LogStorage;
import app.log.storage.LogStorageFactory;
import app.log.storage.LogStorageProvider;

import java.util.List;

/**
 * {@link LogTaskFactory} 의 기본 구현
 *
 */
public class DefaultLogManager implements LogTaskFactory {
    private final LogStorage storage;
    private final LogApi sender;
    private final SendFailureListener listener;
    private final int fetchLimit;
    private final int batchSize;

    /**
     * Builds the storage from the Android context and a sender that posts to url, with no listener
     * and both limits at their defaults.
     */
    public DefaultLogManager(Context context, String url) {
        this(new LogStorageFactory(context), new DefaultLogApiFactory(url));
    }

    public DefaultLogManager(LogStorageProvider storageFactory, LogApiFactory apiFactory) {
        this(storageFactory, apiFactory, null);
    }

    public DefaultLogManager(LogStorageProvider storageFactory, LogApiFactory apiFactory
            , SendFailureListener listener) {
        // Both the fetch limit and the batch size default to 50, so a send task posts at most 50
        // records per request.
        this(storageFactory, apiFactory, listener, 50, 50);
    }

    public DefaultLogManager(LogStorageProvider storageFactory, LogApiFactory apiFactory
            , SendFailureListener listener, int fetchLimit, int batchSize) {
        // getStorage() and create() run once per manager, and every task made later reuses these
        // two instances.
        storage = storageFactory.getStorage();
        sender = apiFactory.create();
        this.listener = listener;
        this.fetchLimit = fetchLimit;
        this.batchSize = batchSize;
    }

    @Override
    public LogFetchTask createFetchTask() {
        // The fetch hook passes the id the task was built with straight to storage.readLogs.
        return new LogFetchTask(fetchLimit) {
            @Override
            public List<LogRecord> fetch(long lastId) {
                return storage.readLogs(lastId);
            }
        };
    }

    @Override
    public int getFetchLimit() {
        return fetchLimit;
    }

    @Override
    public BatchSendTask createSendTask(List<LogRecord> logs) {
        return new BatchSendTask(logs, batchSize, listener) {

            @Override
            public LogApiResult sendBatch(List<LogRecord> subLogs) {
                LogApiResult result = null;
                // The loop makes a single attempt. On failure it sleeps two seconds, then ends and
                // returns that failed result.
                for (int attempt = 0; attempt < 1; attempt++) {
                    result = sender.send(subLogs);
                    if (result.success) {
                        break;
                    }
                    try {
                        // An interrupt during the pause is swallowed, so the failed result is
                        // still returned.
                        Thread.sleep(2000L);
                    } catch (InterruptedException ignore) {
                    }
                }
                // BatchSendTask reads result.success directly, so this method must never return
                // null; the fallback covers the case where no attempt ran.
                return result != null ? result : new LogApiResult(false);
            }
        };
    }

    @Override
    public DeleteLogsTask createDeleteTask(List<LogRecord> logs) {
        return new DeleteLogsTask(logs) {
            @Override
            protected boolean delete(List<LogRecord> sentLogs) {
                // Success means storage reported at least one deleted record, so zero deletions
                // count as failure. Exceptions are turned into false by DeleteLogsTask.
                return storage.deleteLogs(sentLogs) > 0;
            }
        };
    }

    @Override
    public ConditionalRunnable createRemoveTask(LogModel model) {
        // matches() performs the insert. A true result leads to storage.createTable(), while a
        // false result or any Exception leads to the empty onRejected.
        return new ConditionalRunnable<LogModel>(model) {

            @Override
            protected void onRejected() {

            }

            @Override
            protected void onAccepted() {
                storage.createTable();
            }

            @Override
            protected boolean matches(LogModel data) {
                return storage.insertLog(data);
            }
        };
    }

    @Override
    public ConditionalRunnable createRemoveListTask(List<LogModel> model) {
        // Same flow as createRemoveTask, but the whole list is inserted in one storage call.
        return new ConditionalRunnable<List<LogModel>>(model) {

            @Override
            protected void onRejected() {

            }

            @Override
            protected void onAccepted() {
                storage.createTable();
            }

            @Override
            protected boolean matches(List<LogModel> data) {
                return storage.insertLogs(data);
            }
        };
    }
}
