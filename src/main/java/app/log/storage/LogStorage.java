/*
 * Storage contract for log entries: single and batch insert, limited reads, deletion by record,
 * and table setup.
 */
package app.log.storage;

import java.util.List;

public interface LogStorage {

    List<LogRecord> readLogs(long limit);

    boolean insertLog(LogModel logModel);

    void createTable();

    int deleteLogs(List<LogRecord> logRecords);

    boolean insertLogs(List<LogModel> logModels);
}
