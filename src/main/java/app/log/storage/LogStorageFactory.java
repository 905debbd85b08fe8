/*
 * Creates a new SqliteLogStorage on every getStorage call, bound to the context and table name
 * given at construction. A missing or null table name falls back to log_table.
 */
package app.log.storage;

import android.content.Context;

public class LogStorageFactory implements LogStorageProvider
{
    private final Context context;
    private final String tableName;

    public LogStorageFactory(Context context)
    {
        this(context, "log_table");
    }

    public LogStorageFactory(Context context, String tableName)
    {
        this.context = context;
        if (tableName == null) {
            this.tableName = "log_table";
        } else {
            this.tableName = tableName;
        }
    }

    @Override
    public LogStorage getStorage()
    {
        return new SqliteLogStorage(context, tableName);
    }
}
