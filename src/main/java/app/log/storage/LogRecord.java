/*
 * Pairs a log row's id with its payload bytes; fromCursor reads both from the row the cursor is
 * positioned on.
 */
package app.log.storage;

import android.database.Cursor;

public class LogRecord {

    public final long id;
    public final byte[] sendData;

    public LogRecord(long id, byte[] sendData) {
        this.id = id;
        this.sendData = sendData;
    }

    /**
     * Reads _id and send_data; the text becomes bytes in the platform default charset.
     */
    public static LogRecord fromCursor(Cursor res){
        // The cursor must select both _id and send_data, since getColumnIndex returns -1 for a
        // column it lacks, and send_data must be non-null in the row.
        long id = res.getLong(res.getColumnIndex("_id"));
        byte[] sendData = res.getString(res.getColumnIndex("send_data")).getBytes();

        return new LogRecord(id, sendData);
    }
}
