/*
 * Immutable log entry holding the text to send and when it was saved. The one-argument constructor
 * sets id to -1 and stamps saveDate with Date.toString() in the default time zone.
 */
package app.log.storage;

import java.util.Date;

public class LogModel
{

    public final long id;

    public final String sendData;
    public final String saveDate;


    public LogModel(String sendData)
    {
        this(-1, sendData, new Date().toString());
    }

    public LogModel(long id, String sendData, String saveDate) {
        this.id = id;
        this.sendData = sendData;
        this.saveDate = saveDate;
    }

    @Override
    public String toString() {
        return "[NogModel]" +
                " id : " + id +
                " , " +
                "sendData : " + sendData +
                " , " +
                "saveDate : " + saveDate;
    }
}
