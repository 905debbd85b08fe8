/*
 * Sets up the Room database that holds the single contacts table by building three things: an open
 * helper that creates, validates and opens the schema, an invalidation tracker that watches that
 * table, and a lazily created ContactDaoImpl bound to this database. When the database opens, the
 * helper stores the live database and starts invalidation tracking before any registered callbacks
 * run. Schema validation compares the expected contacts layout with the table on disk and reports
 * a mismatch with both layouts. clearAllTables empties the table and then compacts the file.
 */
package com.skt.nugumobilecall.contact.data.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ContactDatabase_Impl extends ContactDatabase {
    /**
     * volatile so that a DAO published by one thread inside the lock is seen fully built by
     * threads that read it without locking.
     */
    private volatile ContactDao contactDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTablesMap = new HashMap<>(0);
        // Only the contacts table is observed; the empty maps mean there are no shadow tables or
        // views to map onto it.
        return new InvalidationTracker(this, shadowTablesMap, viewTablesMap, "contacts");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Schema version 1 is passed to the delegate; the first string after the delegate matches
        // the identity hash written in createAllTables.
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` TEXT NOT NULL, `block` INTEGER NOT NULL, `deviceId` TEXT, `pocImage` TEXT, `userId` TEXT, `duplicates` TEXT, `friend` INTEGER, `groupCallAvailable` INTEGER, `hidden` INTEGER, `mdns` TEXT NOT NULL, `nickname` TEXT, `nicknameChangeRequired` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`id`))");
                // Room's master table records the schema identity, so a later open can compare it
                // with the hash given to the helper.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b2528a48b30ba862e5a92c222c88de46')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `contacts`");
                // Callbacks are told only after the table is dropped, so they see the emptied
                // database.
                if (ContactDatabase_Impl.this.mCallbacks != null) {
                    int size = ContactDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ContactDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(@NonNull SupportSQLiteDatabase db) {
                if (ContactDatabase_Impl.this.mCallbacks != null) {
                    int size = ContactDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ContactDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Stored and tracking started before the callbacks run, so code they trigger can
                // reach the open database.
                ContactDatabase_Impl.this.mDatabase = db;
                ContactDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (ContactDatabase_Impl.this.mCallbacks != null) {
                    int size = ContactDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ContactDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            @NonNull
            protected RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columnsMap = new HashMap<>(13);
                // Arguments are name, SQL type, NOT NULL flag, primary-key position, default value
                // and origin; only id has a primary-key position, 1.
                columnsMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsMap.put("block", new TableInfo.Column("block", "INTEGER", true, 0, null, 1));
                columnsMap.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                columnsMap.put("pocImage", new TableInfo.Column("pocImage", "TEXT", false, 0, null, 1));
                columnsMap.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                columnsMap.put("duplicates", new TableInfo.Column("duplicates", "TEXT", false, 0, null, 1));
                columnsMap.put("friend", new TableInfo.Column("friend", "INTEGER", false, 0, null, 1));
                columnsMap.put("groupCallAvailable", new TableInfo.Column("groupCallAvailable", "INTEGER", false, 0, null, 1));
                columnsMap.put("hidden", new TableInfo.Column("hidden", "INTEGER", false, 0, null, 1));
                columnsMap.put("mdns", new TableInfo.Column("mdns", "TEXT", true, 0, null, 1));
                columnsMap.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, 1));
                columnsMap.put("nicknameChangeRequired", new TableInfo.Column("nicknameChangeRequired", "INTEGER", true, 0, null, 1));
                columnsMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo expected = new TableInfo("contacts", columnsMap, foreignKeys, indices);
                TableInfo found = TableInfo.read(db, "contacts");
                // Any difference in a column or in the table's keys and indices fails validation,
                // and the message lists both the expected and the found layouts.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "contacts(com.skt.nugumobilecall.contact.data.room.Contact).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }
        }, "b2528a48b30ba862e5a92c222c88de46", "92e8eb295ee1bd0e5e3dcd11a44e68b3");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(openCallback);
        SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public void clearAllTables() {
        // The delete and VACUUM below block, so the call is refused on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `contacts`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally after the transaction ends, so a full checkpoint writes the log back
            // into the main file even if the delete failed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open, for example when the caller had already begun one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public ContactDao contactDao() {
        // Double-checked locking: the common path returns without locking, and the second check
        // inside synchronized stops two threads from each creating a DAO.
        if (contactDao != null) {
            return contactDao;
        } else {
            synchronized(this) {
                if(contactDao == null) {
                    contactDao = new ContactDaoImpl(this);
                }
                return contactDao;
            }
        }
    }
}
