/*
 * Declares how the log code obtains its work units: one fetch task sized by getFetchLimit, a send
 * task and a delete task for a given list of records, and runnables that remove one model or a
 * list of models.
 */
package app.log.task;

import app.log.storage.LogModel;
import app.log.storage.LogRecord;

import java.util.List;

/**
 * 로그를 가져오거나 삭제하거나 또는 보내기 위한 클래스. 기본적으로 다음과 같은 {@link Callable} 타입의 클래스를 지원
 * <ul>
 * <li> {@link LogFetchTask}: 로그를 가져옴 </li>
 * <li> {@link BatchSendTask}: 로그를 배치로 나눠서 서버로 전송 </li>
 * <li> {@link DeleteLogsTask}: 전송한 로그를 삭제 </li>
 * </ul>
 * <p>
 * 기본 구현은 {@link LogStorage#readLogs(long)}, {@link LogStorage#deleteLogs(List)}, {@link LogApi#send(List)} 에
 * 각각 연결이 되어있음.
 *
 */
public interface LogTaskFactory {

    LogFetchTask createFetchTask();

    /**
     * The default implementation returns the limit given at construction, 50 unless set.
     */
    int getFetchLimit();

    BatchSendTask createSendTask(List<LogRecord> logs);

    /**
     * The default implementation inserts the model and creates the table when the insert succeeds.
     */
    ConditionalRunnable createRemoveTask(LogModel model);

    ConditionalRunnable createRemoveListTask(List<LogModel> model);

    /**
     * Takes a LogRecord list as createSendTask does, so the records handed to a send task can be
     * passed on for deletion.
     */
    DeleteLogsTask createDeleteTask(List<LogRecord> logs);
}
