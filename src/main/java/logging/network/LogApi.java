package logging.network;

import app.log.storage.LogRecord;

import java.util.List;

/**
 * 서버로 로그를 전송하는 클래스
 */
public interface LogApi {

    /**
     * The default implementation returns a failure result for an empty list instead of throwing.
     */
    LogApiResult send(List<LogRecord> records);
}
