/*
 * Implements LogStorage on one SQLite table through the shared LogDatabaseHelper. Each operation
 * opens the database, does its work, closes it in finally, and turns any failure into an empty
 * list, false or 0 instead of an exception. Reads and writes first call ensureTable, which runs
 * createTable2 to issue the CREATE statement. createTable runs the trim statement that cuts the
 * table to its newest 10000 rows.
 */
package app.log.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SqliteLogStorage implements LogStorage
{

    private final String tableName;
    /**
     * Set once createTable2 has run; volatile so other threads see it and skip the create.
     */
    private volatile boolean tableReady;
    private final String trimSql;

    private final LogDatabaseHelper dbHelper;

    /**
     * initialize must run before getInstance, which throws otherwise; trimSql is built after
     * tableName is set because it reads that field.
     */
    public SqliteLogStorage(Context context , String tableName)
    {
        LogDatabaseHelper.initialize(context);

        this.tableName = tableName;
        this.trimSql = buildTrimSql();
        this.dbHelper = LogDatabaseHelper.getInstance();
    }

    private void ensureTable()
    {
        // createTable2 returns true in every case, so after the first call this instance does not
        // issue the create statement again.
        if (!tableReady) {
            tableReady = createTable2();
        }
    }

    /**
     * Joins ids of records from index from up to, not including, to, stopping at the list end; ids
     * 3, 7, 9 with from 0 and to 2 give _id=3 OR _id=7, and a range past the end gives an empty
     * string.
     */
    private String buildIdClause(List<LogRecord> logRecords, int from, int to) {
        StringBuilder builder = new StringBuilder();

        for (int i = from; i < to && i < logRecords.size(); ++i) {
            if (i == from) {
                builder.append("_id=").append(logRecords.get(i).id);
            } else {
                builder.append(" OR _id=").append(logRecords.get(i).id);
            }
        }

        return builder.toString();
    }

    // Keeps only the newest 10000 rows
    private String buildTrimSql() {
        // The inner query picks the 10000 largest ids and the cutoff is their minimum; with rows
        // numbered 1 to 10500 the cutoff is 501 and rows 1 to 500 go. With 10000 rows or fewer the
        // cutoff is the smallest id, and an empty table gives NULL, so nothing is deleted.
        return "DELETE FROM " + tableName +
                " WHERE _id < (SELECT min(_id) FROM (SELECT _id FROM " + tableName +
                " ORDER BY _id DESC LIMIT 10000))";
    }

    /**
     * Returns records in ascending _id order, oldest first; a limit of 0 or below passes no LIMIT
     * and reads every row. On failure the rows read so far are returned.
     */
    @Override
    public List<LogRecord> readLogs(long limit) {
        ensureTable();

        List<LogRecord> result = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = dbHelper.getReadableDatabase();

            cursor = db.query(tableName,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "_id ASC",
                    limit <= 0L ? null : String.valueOf(limit));

            while (cursor.moveToNext()) {
                result.add(LogRecord.fromCursor(cursor));
            }
        } catch (Throwable ignored) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Throwable ignored) {
                }
            }
        }

        return result;
    }

    /**
     * insertOrThrow throws on failure instead of returning -1, so the catch supplies the false
     * result; the model's id is not written and SQLite assigns _id.
     */
    @Override
    public boolean insertLog(LogModel logModel) {
        ensureTable();

        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("send_data", logModel.sendData);
            values.put("save_date", logModel.saveDate);

            return db.insertOrThrow(tableName, null, values) >= 0;
        } catch (Throwable ignored) {
            return false;
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Runs the trim statement, not a CREATE, and does not call ensureTable; any error, including a
     * missing table, is swallowed.
     */
    @Override
    public void createTable() {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();

            db.execSQL(trimSql);
        } catch (Throwable ignored) {
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Deletes in chunks of 250 ids per statement inside one transaction; 600 records give chunks 0
     * to 250, 250 to 500 and 500 to 600, three DELETEs. The result sums the rows each statement
     * reported, and a null list fails inside the try and returns 0.
     */
    @Override
    public int deleteLogs(List<LogRecord> logRecords) {
        ensureTable();

        int deletedRows = 0;
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            final int maxAllowedSize = 250;

            for (int i = 0; i < logRecords.size(); i += 250) {
                String idWhereParam = buildIdClause(logRecords,
                        i,
                        Math.min(logRecords.size(), i + maxAllowedSize));

                deletedRows += db.delete(tableName, idWhereParam, null);
            }

            // Reached only if every chunk ran; otherwise endTransaction below rolls all chunks
            // back.
            db.setTransactionSuccessful();
        } catch (Throwable ignored) {
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Throwable ignored) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Throwable ignored) {
                }
            }
        }

        return deletedRows;
    }

    @Override
    public boolean insertLogs(List<LogModel> logModels) {
        ensureTable();

        boolean success = true;
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            // One ContentValues is reused; each pass overwrites both keys, so no value carries
            // over between models.
            ContentValues values = new ContentValues();

            for (LogModel logModel : logModels) {
                values.put("send_data", logModel.sendData);
                values.put("save_date", logModel.saveDate);

                if (db.insertOrThrow(tableName, null, values) < 0) {
                    success = false;
                    break;
                }
            }

            // On a negative id the loop stops with success false, yet the transaction is still
            // marked successful, so rows inserted before it commit; an exception skips this line
            // and endTransaction rolls the whole batch back.
            db.setTransactionSuccessful();
        } catch (Throwable ignored) {
            success = false;
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Throwable ignored) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Throwable ignored) {
                }
            }
        }

        return success;
    }

    /**
     * IF NOT EXISTS lets repeated calls leave an existing table as it is; the result is true
     * whether or not the statement succeeded.
     */
    public boolean createTable2() {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();

            db.execSQL(LogTableSql.createTableSql(tableName));
        } catch (Throwable ignored) {
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Throwable ignored) {
                }
            }
        }

        return true;
    }
}
