/*
 * Room database with one table of ContactRecord rows at schema version 1, using ContactConverters
 * for non-primitive columns and exposing ContactDao.
 */
package com.skt.nugumobilecall.contact.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [ContactRecord::class], version = 1, exportSchema = false)
@TypeConverters(value = [ContactConverters::class])
internal abstract class ContactDatabase: RoomDatabase() {
    abstract fun contactDao(): ContactDao
}
