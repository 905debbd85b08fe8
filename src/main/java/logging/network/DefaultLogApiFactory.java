/*
 * Keeps a URL and an optional OkHttp event listener. Each create() call builds a new DefaultLogApi
 * from them, so every api instance gets its own HTTP client.
 */
package logging.network;

import okhttp3.EventListener;

/**
 * LogApi 를 생성하는 팩토리 클래스
 *
 */
public class DefaultLogApiFactory implements LogApiFactory {

    private final String url;
    private final EventListener client;

    public DefaultLogApiFactory(String url) {
        this(url, null);
    }

    public DefaultLogApiFactory(String url, EventListener client) {
        this.url = url;
        this.client = client;
    }

    @Override
    public LogApi create() {
        return new DefaultLogApi(url, client);
    }
}
