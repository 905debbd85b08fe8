/*
 * Holds one process-wide SQLiteOpenHelper for the log.db file at schema version 1, created by
 * initialize and fetched by getInstance. onCreate and onUpgrade both walk tableNames: the first
 * creates each table, the second drops and recreates each one, which discards its rows.
 */
package app.log.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.log.LogManager;

import java.util.ArrayList;
import java.util.List;

public class LogDatabaseHelper extends SQLiteOpenHelper
{
    private static LogDatabaseHelper instance;

    private final List<String> tableNames = new ArrayList<>();

    /**
     * Throws until initialize has run once with a context.
     */
    public static LogDatabaseHelper getInstance()
    {
        if (instance == null) {
            throw new RuntimeException("Not Initialized : NogDatabaseHelper, call initialize(context)");
        }

        return instance;
    }

    /**
     * The check is repeated under the class lock so concurrent first calls create one helper;
     * later calls keep it and ignore their context.
     */
    public static void initialize(Context context)
    {
        if (instance == null) {
            synchronized (LogDatabaseHelper.class) {
                if (instance == null) {
                    instance = new LogDatabaseHelper(context);
                }
            }
        }
    }

    LogDatabaseHelper(Context context) {
        // Package-private, so outside this package the helper comes only from initialize.
        super(context, "log.db", null, 1);
    }

    public void onCreate(SQLiteDatabase db) {
        if (LogManager.DEBUG) Log.d("NogDatabaseHelper", "[onCreate]");

        for (String tableName : tableNames) {
            db.execSQL(LogTableSql.createTableSql(tableName));
        }
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (LogManager.DEBUG) Log.d("NogDatabaseHelper", "[onUpgrade]");

        for (String tableName : tableNames) {
            db.execSQL(String.format("DROP TABLE IF EXISTS %s ", tableName));
            db.execSQL(LogTableSql.createTableSql(tableName));
        }
    }
}
