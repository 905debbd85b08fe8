/*
 * Callable that deletes a given record list through a subclass hook and reports the outcome as a
 * Boolean.
 */
package app.log.task;

import app.log.storage.LogRecord;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 전송한 로그를 삭제하기 위한 클래스. {@link LogTaskFactory#createDeleteTask(List)} 로 생성.
 */
public abstract class DeleteLogsTask implements Callable<Boolean> {

    private final List<LogRecord> logs;

    public DeleteLogsTask(List<LogRecord> logs) {
        this.logs = logs;
    }

    @Override
    public Boolean call() {
        try {
            return delete(logs);
        } catch (Throwable e) {
            return false;
        }
    }

    protected abstract boolean delete(List<LogRecord> sentLogs);
}
