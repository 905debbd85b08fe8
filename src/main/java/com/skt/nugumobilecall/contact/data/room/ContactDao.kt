/*
 * Room data-access interface for the contacts table, with read, count, wipe and bulk insert. The
 * insert replaces on a conflicting id, and replaceAll deletes first so that only the given records
 * remain.
 */
package com.skt.nugumobilecall.contact.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ContactDao {
    @Query("SELECT * FROM contacts")
    fun getAll(): List<ContactRecord>

    @Query("SELECT COUNT(*) FROM contacts")
    fun count(): Long

    @Query("DELETE FROM contacts")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(contact: List<ContactRecord>)

    fun replaceAll(contacts: List<ContactRecord>) {
        deleteAll()
        insertAll(contacts)
    }
}
