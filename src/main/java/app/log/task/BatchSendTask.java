/*
 * Splits a record list into consecutive batches of batchSize, passes each one to the subclass's
 * sendBatch, and collects the records of the batches that succeeded. A failed batch is left out of
 * the returned list. When a listener is set, the failed batch is reported with its size and error,
 * and sending continues with the next batch.
 */
package app.log.task;

import logging.callback.SendFailureListener;
import logging.network.LogApiResult;
import app.log.storage.LogRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 로그를 배치로 나눠서 서버로 전송해주는 추상 클래스. {@link LogTaskFactory#createSendTask(List)} 로 생성.
 */
public abstract class BatchSendTask implements Callable<List<LogRecord>> {
    private final List<LogRecord> logs;
    private final int batchSize;
    private final SendFailureListener errorCallback;

    public BatchSendTask(List<LogRecord> logs, int batchSize, SendFailureListener errorCallback) {
        this.logs = logs;
        this.batchSize = batchSize;
        this.errorCallback = errorCallback;
    }

    @Override
    public List<LogRecord> call() {
        List<LogRecord> sentLogs = new ArrayList<>();
        // batchSize must be positive. For example, 120 records at 50 give batches of 50, 50 and
        // 20. With 0 the sublist is empty and offset never moves.
        for (int offset = 0, total = logs.size(); offset < total;) {
            List<LogRecord> subLogs = logs.subList(offset, Math.min(offset + batchSize, total));
            LogApiResult result = sendBatch(subLogs);
            if (result.success) {
                sentLogs.addAll(subLogs);
            } else if (errorCallback != null) {
                errorCallback.onSendFailed(subLogs.size(), result.error);
            }
            offset += subLogs.size();
        }
        return sentLogs;
    }

    public abstract LogApiResult sendBatch(List<LogRecord> logs);
}
