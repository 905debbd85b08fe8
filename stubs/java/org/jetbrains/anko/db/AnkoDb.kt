// Stand-in for Anko SQLite's row parsing (org.jetbrains.anko.db, no longer served by a registry): a cursor's rows
// handed to a parser as column-name -> value maps.
package org.jetbrains.anko.db

import android.database.Cursor

interface MapRowParser<out T> {
    fun parseRow(columns: Map<String, Any?>): T
}

fun <T : Any> Cursor.parseList(parser: MapRowParser<T>): List<T> {
    val list = ArrayList<T>(count)
    // Reading starts from the cursor's current position and leaves the cursor open; Anko starts at
    // the first row and closes the cursor.
    while (moveToNext()) {
        val row = HashMap<String, Any?>()
        for (i in 0 until columnCount) {
            row[getColumnName(i)] = when (getType(i)) {
                Cursor.FIELD_TYPE_INTEGER -> getLong(i)
                Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
                Cursor.FIELD_TYPE_STRING -> getString(i)
                Cursor.FIELD_TYPE_BLOB -> getBlob(i)
                else -> null
            }
        }
        list.add(parser.parseRow(row))
    }
    return list
}
