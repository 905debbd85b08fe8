package logging.network;

/**
 * LogApi 를 생성하는 팩토리 클래스
 *
 */
public interface LogApiFactory {

    /**
     * Called once per DefaultLogManager, which keeps the returned sender for its whole lifetime.
     */
    LogApi create();
}
