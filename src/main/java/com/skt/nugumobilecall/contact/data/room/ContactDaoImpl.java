/*
 * Reads and writes the contacts table for the Room database passed to the constructor, mapping
 * each ContactRecord to one row of thirteen columns. Writes go through an insert adapter whose
 * bind step turns each field into a SQLite value: nullable Booleans become NULL, 0 or 1, and the
 * list and type fields become strings through ContactConverters. getAll runs the reverse mapping
 * with the same converter instance. The insert adapter and the shared delete statement are built
 * once in the constructor and reused by every call. insertAll, deleteAll and replaceAll wrap their
 * work in a transaction, while getAll and count read without opening one.
 */
package com.skt.nugumobilecall.contact.data.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.skt.nugumobilecall.contact.domain.model.ContactEntity;
import com.skt.nugumobilecall.contact.domain.model.ContactMdnDetail;

import java.util.ArrayList;
import java.util.List;

public final class ContactDaoImpl implements ContactDao {
    /**
     * Database every statement here runs against; its begin, mark-successful and end calls bracket
     * each write below.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ContactRecord> __insertionAdapterOfContactRecord;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * One converter instance is shared by bind and getAll, so both directions use the same string
     * encoding for lists and the contact type.
     */
    private final ContactConverters __contactConverters = new ContactConverters();

    public ContactDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContactRecord = new EntityInsertionAdapter<ContactRecord>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE means a record whose `id` already exists replaces the existing row
                // instead of raising a constraint error.
                return "INSERT OR REPLACE INTO `contacts` (`id`,`block`,`deviceId`,`pocImage`,`userId`,`duplicates`,`friend`,`groupCallAvailable`,`hidden`,`mdns`,`nickname`,`nicknameChangeRequired`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Bind positions 1 to 13 follow the column order in createQuery, so changing the order
            // on one side without the other stores values in the wrong columns.
            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, ContactRecord value) {
                // id is NOT NULL in the schema, so binding NULL here makes the insert fail rather
                // than store a row.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                // block is a primitive boolean, so it is always bound as 0 or 1 and never as NULL.
                final int _tmp = value.getBlock() ? 1 : 0;
                statement.bindLong(2, _tmp);
                if (value.getDeviceId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDeviceId());
                }
                if (value.getPocImage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPocImage());
                }
                if (value.getUserId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getUserId());
                }
                // The duplicates list is stored in one text column; a null result from the
                // converter binds NULL, which the schema allows for this column.
                final String _tmp_1 = __contactConverters.stringListToJson(value.getDuplicates());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                final Integer _tmp_2;
                // Three-state mapping: null binds NULL, true binds 1 and false binds 0, so a
                // missing value stays distinct from false after a round trip through getAll.
                _tmp_2 = value.getFriend() == null ? null : (value.getFriend() ? 1 : 0);
                if (_tmp_2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_2);
                }
                final Integer _tmp_3;
                _tmp_3 = value.getGroupCallAvailable() == null ? null : (value.getGroupCallAvailable() ? 1 : 0);
                if (_tmp_3 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp_3);
                }
                final Integer _tmp_4;
                _tmp_4 = value.getHidden() == null ? null : (value.getHidden() ? 1 : 0);
                if (_tmp_4 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_4);
                }
                // mdns is NOT NULL in the schema, so if the converter returns null here the insert
                // fails.
                final String _tmp_5 = __contactConverters.mdnListToJson(value.getMdns());
                if (_tmp_5 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_5);
                }
                if (value.getNickname() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getNickname());
                }
                final int _tmp_6 = value.getNicknameChangeRequired() ? 1 : 0;
                statement.bindLong(12, _tmp_6);
                final String _tmp_7 = __contactConverters.contactTypeToString(value.getType());
                if (_tmp_7 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_7);
                }
            }
        };
        // Reused through acquire and release in deleteAll instead of preparing the DELETE again on
        // each call.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @NonNull
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM contacts";
                return _query;
            }
        };
    }

    // Runs the interface's default implementation inside one transaction.
    @Override
    public void replaceAll(@NonNull final List<ContactRecord> records) {
        // If the default implementation calls other methods of this DAO that open their own
        // transactions, those nest inside this one, and a throw anywhere before
        // setTransactionSuccessful rolls back all of its writes.
        __db.beginTransaction();
        try {
            ContactDao.DefaultImpls.replaceAll(this, records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(@NonNull final List<ContactRecord> records) {
        // Checked before the transaction begins, so a misuse throws without leaving a transaction
        // open.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A constraint failure other than a duplicate id throws before the commit, so the whole batch
            // rolls back. An empty list inserts nothing and commits.
            __insertionAdapterOfContactRecord.insert(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    @NonNull
    public List<ContactRecord> getAll() {
        final String _sql = "SELECT * FROM contacts";
        // The query has no placeholders, so it takes zero bind arguments; the pooled query object
        // is returned in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the loop, so the mapping holds
            // whatever column order SELECT * returns; a missing column throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "block");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfPocImage = CursorUtil.getColumnIndexOrThrow(_cursor, "pocImage");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfDuplicates = CursorUtil.getColumnIndexOrThrow(_cursor, "duplicates");
            final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "friend");
            final int _cursorIndexOfGroupCallAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCallAvailable");
            final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
            final int _cursorIndexOfMdns = CursorUtil.getColumnIndexOrThrow(_cursor, "mdns");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            final int _cursorIndexOfNicknameChangeRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "nicknameChangeRequired");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Sized from the row count, so the list does not grow while rows are added.
            final List<ContactRecord> _result = new ArrayList<ContactRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContactRecord _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final boolean _tmpBlock;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfBlock);
                // Any nonzero stored value reads back as true: 1 or 2 give true, and 0 gives
                // false.
                _tmpBlock = _tmp != 0;
                final String _tmpDeviceId;
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                final String _tmpPocImage;
                _tmpPocImage = _cursor.getString(_cursorIndexOfPocImage);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpDuplicates;
                _tmpDuplicates = _cursor.getString(_cursorIndexOfDuplicates);
                final List<String> _tmpDuplicates_1;
                _tmpDuplicates_1 = __contactConverters.jsonToStringList(_tmpDuplicates);
                final Boolean _tmpFriend;
                final Integer _tmp_1;
                // isNull is checked first because getInt would read NULL as 0 and turn an unknown
                // friend value into false.
                if (_cursor.isNull(_cursorIndexOfFriend)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFriend);
                }
                _tmpFriend = _tmp_1 == null ? null : _tmp_1 != 0;
                final Boolean _tmpGroupCallAvailable;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfGroupCallAvailable)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfGroupCallAvailable);
                }
                _tmpGroupCallAvailable = _tmp_2 == null ? null : _tmp_2 != 0;
                final Boolean _tmpHidden;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfHidden)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfHidden);
                }
                _tmpHidden = _tmp_3 == null ? null : _tmp_3 != 0;
                final String _tmpMdns;
                _tmpMdns = _cursor.getString(_cursorIndexOfMdns);
                final List<ContactMdnDetail> _tmpMdns_1;
                _tmpMdns_1 = __contactConverters.jsonToMdnList(_tmpMdns);
                final String _tmpNickname;
                _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                final boolean _tmpNicknameChangeRequired;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfNicknameChangeRequired);
                _tmpNicknameChangeRequired = _tmp_4 != 0;
                final ContactEntity.ContactType _tmpType;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfType);
                // The stored string goes back through the same converter instance that bind used,
                // so type values round-trip only while both directions agree.
                _tmpType = __contactConverters.stringToContactType(_tmp_5);
                _item = new ContactRecord(_tmpId,_tmpBlock,_tmpDeviceId,_tmpPocImage,_tmpUserId,_tmpDuplicates_1,_tmpFriend,_tmpGroupCallAvailable,_tmpHidden,_tmpMdns_1,_tmpNickname,_tmpNicknameChangeRequired,_tmpType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally, so the cursor and the pooled query are freed even when a column
            // lookup or a converter throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long count() {
        final String _sql = "SELECT COUNT(*) FROM contacts";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            // COUNT(*) yields exactly one row, so the 0 fallback applies only if the cursor has no
            // row; with three stored contacts the result is 3.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and handed back in finally, so the shared statement is
        // free for the next call even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; on an empty table it changes nothing and still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
