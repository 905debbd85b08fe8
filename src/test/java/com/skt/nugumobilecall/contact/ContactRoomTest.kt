/*
 * Builds the Room ContactDatabase on the Robolectric application with main-thread queries allowed.
 * It round-trips ContactEntity values through ContactEntityMapper's toRecord and toEntity and
 * through the DAO's replaceAll, getAll and count. The first read compares sets, so row order is
 * not checked there.
 */
package com.skt.nugumobilecall.contact

import androidx.room.Room
import com.skt.nugumobilecall.contact.data.room.ContactDatabase
import com.skt.nugumobilecall.contact.data.room.ContactEntityMapper
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.contact.domain.model.ContactMdnDetail
import com.skt.nugumobilecall.contact.domain.model.ContactMdnType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Contacts go into the Room table through the tree's own ContactDatabase_Impl and DAO, and come back whole. */
@RunWith(RobolectricTestRunner::class)
class ContactRoomTest {
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ContactDatabase::class.java, "nugucall")
        .allowMainThreadQueries().build()
    private val mapper = ContactEntityMapper()

    /**
     * Every id-like field of the contact is built from the given id, so contacts with different
     * ids differ throughout. A one-character id keeps the number strings at a fixed length.
     */
    private fun contact(id: String, nickname: String, type: ContactEntity.ContactType?) = ContactEntity(
        false, null, null, "user-$id", listOf("dup-$id"), true, true, false, id,
        listOf(ContactMdnDetail(true, "010-0000-000$id", false, false, "0100000000$id", null, false, ContactMdnType.MOBILE, "sip:$id", "user-$id", true)),
        nickname, false, type)

    @Test
    fun contactsStoredAndReadBack() {
        val dao = db.contactDao()
        val first = listOf(contact("1", "Kim", ContactEntity.ContactType.USER), contact("2", "Lee", null))
        dao.replaceAll(first.map(mapper::toRecord))
        // Equal sets show that toEntity(toRecord(x)) gives back x for both contacts, including the
        // one whose type is null.
        assertEquals(first.toSet(), dao.getAll().map(mapper::toEntity).toSet())

        // replaceAll drops the rows that the new list doesn't hold
        dao.replaceAll(listOf(mapper.toRecord(contact("3", "Park", null))))
        assertEquals(listOf("Park"), dao.getAll().map { mapper.toEntity(it).nickname })
        assertEquals(1L, dao.count())

        // a list that repeats an id keeps its later record instead of failing the whole batch
        dao.replaceAll(listOf(contact("4", "Choi", null), contact("4", "Jung", null)).map(mapper::toRecord))
        assertEquals(listOf("Jung"), dao.getAll().map { mapper.toEntity(it).nickname })
        db.close()
    }
}
