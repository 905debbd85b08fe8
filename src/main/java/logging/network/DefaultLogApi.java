/*
 * Posts a batch of log records to a fixed URL with OkHttp, running the call through the Firebase
 * Performance wrapper, and turns every outcome into a LogApiResult instead of throwing. The nested
 * request body writes the raw prefix, then the Base64 encoding of all the records' send data
 * joined by separators. It streams that encoding group by group from a list of chunks, and its
 * length and write logic must agree byte for byte.
 */
package logging.network;

import android.util.Base64;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.log.LogManager;
import app.log.storage.LogRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.EventListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * 로그를 전송하는 클래스.
 * <p>
 * @see LogApi
 */
public class DefaultLogApi implements LogApi {

    private final String url;
    private final OkHttpClient httpClient;

    public DefaultLogApi(String url, EventListener eventListener) {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.connectTimeout(10, TimeUnit.SECONDS)
                   .readTimeout(35, TimeUnit.SECONDS)
                   .writeTimeout(35, TimeUnit.SECONDS);
        // Without a listener, the builder keeps OkHttp's default no-op event listener.
        if (eventListener != null) {
            httpBuilder.eventListener(eventListener);
        }
        this.url = url;
        httpClient = httpBuilder.build();
    }

    @Override
    public LogApiResult send(List<LogRecord> records) {
        if (LogManager.DEBUG) {
            Log.d("DefaultLogApi", "[send] log count: " + records.size());
        }
        // An empty batch is refused before ChunkedLogBody is built, because that constructor reads
        // records.get(0).
        if (records.isEmpty()) {
            return new LogApiResult(false, new RuntimeException("log is empty"));
        }
        Response response = null;
        try {
            // The Connection: close header asks the server not to keep the connection alive after
            // this response.
            Request.Builder request = new Request.Builder()
                    .url(url)
                    .addHeader("Connection", "close")
                    .post(new ChunkedLogBody(records));

            // The wrapper executes the call synchronously on the current thread while recording
            // network metrics.
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request.build()));

            if (LogManager.DEBUG) {
                Log.d("DefaultLogApi", "[send] url: " + url + ", response: " + response.code());
            }

            // When isSuccessful() is false, the result is a failure whose message carries code().
            if (response.isSuccessful()) {
                return new LogApiResult(true);
            } else {
                return new LogApiResult(false, new RuntimeException("error: " + response.code()));
            }
        } catch (Throwable e) {
            if (LogManager.DEBUG) {
                Log.e("DefaultLogApi", "[send] error", e);
            }
            // Any Throwable, from building the request or from network I/O, becomes a failed
            // result that carries it.
            return new LogApiResult(false, e);
        } finally {
            // The response is closed on every path to release its connection, and a failure while
            // closing is ignored so it cannot replace the result.
            if (response != null) {
                try {
                    response.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * "data=" 뒤에, 레코드 구분자(0x1E)로 이어 붙인 로그 데이터를 Base64 로 인코딩해서 쓰는 요청 Body
     */
    public static final class ChunkedLogBody extends RequestBody {

        private static final MediaType CONTENT_TYPE = MediaType.parse("application/json");

        private static final byte[] DATA_PREFIX = "data=".getBytes();
        private static final byte[] RECORD_SEPARATOR = String.valueOf('\u001e').getBytes();

        /**
         * Scratch buffers reused for every group: up to three raw bytes in, four encoded bytes
         * out.
         */
        private final byte[] tripleBytes = new byte[3];
        private final byte[] quadBytes = new byte[4];
        private final List<byte[]> chunks;

        /**
         * Streaming cursor: chunkIndex and chunkOffset point at the next raw byte, bytesConsumed
         * counts raw bytes read including the prefix, and bytesWritten counts bytes sent. These
         * fields are never reset, so a second writeTo on the same instance writes nothing.
         */
        private int chunkIndex = 0;
        private int chunkOffset = 0;
        private int bytesConsumed = 0;
        private int bytesWritten = 0;

        /**
         * A value of -1 means not yet computed; contentLength() fills it on its first call.
         */
        private int contentLength = -1;

        ChunkedLogBody(List<LogRecord> records) {
            // A capacity of 2n covers the prefix, n records and n-1 separators. For example, 3
            // records give 1 + 3 + 2 = 6 chunks.
            this.chunks = new ArrayList<>(records.size() * 2);

            chunks.add(DATA_PREFIX);

            chunks.add(records.get(0).sendData);
            for (int i = 1; i < records.size(); i++) {
                chunks.add(RECORD_SEPARATOR);
                chunks.add(records.get(i).sendData);
            }
        }

        @Override
        public long contentLength() {
            if (contentLength < 0) {
                long payloadSize = 0;
                // Starts at 1 to skip the prefix, which is written raw. For example, records of 2
                // and 3 bytes plus one separator give a 6-byte payload and 8 encoded bytes.
                for (int i = 1; i < chunks.size(); i++) {
                    payloadSize += chunks.get(i).length;
                }
                // writeTo() stops once bytesWritten reaches this value, so it must equal 4 bytes per
                // started 3-byte group. For example, a 5-byte prefix and a 7-byte payload give 5 +
                // 12 = 17.
                contentLength = DATA_PREFIX.length + (int) ((payloadSize + 2) / 3 * 4);
            }
            return contentLength;
        }

        @Override
        public MediaType contentType() {
            return CONTENT_TYPE;
        }

        // 접두어는 그대로 쓰고, 나머지 데이터는 3바이트씩 읽어 4바이트로 인코딩해서 씀
        @Override
        public void writeTo(BufferedSink sink) throws java.io.IOException {
            byte[] chunk;
            // If contentLength() has not run, contentLength is -1 and nothing is written.
            while(bytesWritten < contentLength) {
                // The first pass writes the prefix unencoded and sets both counters to its length,
                // so later groups are measured from there.
                if (chunkIndex == 0) {
                    chunk = chunks.get(chunkIndex);
                    sink.write(chunk, 0, chunk.length);

                    bytesConsumed = bytesWritten += chunk.length;
                    chunkIndex++;
                    chunkOffset = 0;
                } else if ((bytesConsumed - DATA_PREFIX.length) % 3 == 0) {
                    int i;
                    for (i = 0; i < 3 && bytesWritten + i < contentLength; i++) {
                        chunk = chunks.get(chunkIndex);
                        if (chunk.length == chunkOffset) {
                            chunkIndex++;
                            chunkOffset = 0;
                            // Running past the last chunk ends the group early with i of 1 or 2.
                            // For example, a 7-byte payload leaves one byte for its last group.
                            if (chunkIndex == chunks.size()) {
                                break;
                            }
                            chunk = chunks.get(chunkIndex);
                        }
                        tripleBytes[i] = chunk[chunkOffset++];
                        bytesConsumed++;
                    }
                    // Base64 with NO_WRAP still pads, so every group yields exactly four bytes. A
                    // 1-byte group gives two characters plus two '=' and a 2-byte group gives
                    // three plus one '='.
                    System.arraycopy(Base64.encode(Arrays.copyOf(tripleBytes, i), Base64.NO_WRAP), 0, quadBytes, 0, 4);
                    sink.write(quadBytes, 0, 4);
                    bytesWritten += 4;
                }
            }
        }
    }
}
