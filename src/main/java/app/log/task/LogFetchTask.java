package app.log.task;

import app.log.storage.LogRecord;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 로그 {@link LogRecord} 를 가져오기 위한 추상 클래스. {@link LogTaskFactory#createFetchTask} 로 생성.
 */
public abstract class LogFetchTask implements Callable<List<LogRecord>> {
    /**
     * lastId is fixed at construction, so every call reads from the same id.
     */
    private final long lastId;

    public LogFetchTask(long lastId) {
        this.lastId = lastId;
    }

    @Override
    public List<LogRecord> call() {
        return fetch(lastId);
    }

    public abstract List<LogRecord> fetch(long lastId);
}
