/*
 * Stores contact sync state: ContactSyncManager reads the last hash and app UUID, then writes the
 * hash and time after a successful upload.
 */
package com.skt.nugumobilecall.contactsync

import java.util.Date

interface ContactSyncStorage {
    /**
     * If this is null or differs from the new hash, ContactSyncManager uploads the contacts.
     */
    var lastHash: String?
    var lastSyncDate: Date?
    val appUuid: String?
    var isSyncPending: Boolean
}
