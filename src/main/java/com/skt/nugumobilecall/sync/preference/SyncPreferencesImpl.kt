/*
 * Backs ContactSyncStorage with NuguPreference by mapping each property straight to a stored
 * preference. It also keeps a pending outgoing call request as JSON. A null request is written as
 * an empty string, and a null or empty stored string reads back as null.
 */
package com.skt.nugumobilecall.sync.preference

import com.google.gson.Gson
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.call.domain.model.PendingOutCallRequest
import com.skt.nugumobilecall.contactsync.ContactSyncStorage
import java.util.Date

internal class SyncPreferencesImpl(
    private val nuguPreference: NuguPreference
) : ContactSyncStorage {

    override var lastHash: String?
        get() = nuguPreference.nuguCallLastContactsSyncHash
        set(value) {
            nuguPreference.nuguCallLastContactsSyncHash = value
        }

    override val appUuid: String?
        get() = nuguPreference.nuguCallAppUuid

    override var lastSyncDate: Date?
        get() = nuguPreference.nuguCallLastContactsSyncTime
        set(value) {
            // Clearing the date writes Date(0), the epoch, instead of null.
            nuguPreference.nuguCallLastContactsSyncTime = value ?: Date(0)
        }

    override var isSyncPending: Boolean
        get() = nuguPreference.nuguCallAutoContactsSync
        set(pending) {
            NuguLogger.debug("isAutoSyncEnabled changed: $pending")
            // The pending flag is kept in the nuguCallAutoContactsSync preference.
            nuguPreference.nuguCallAutoContactsSync = pending
        }

    fun getPendingOutCallRequest(): PendingOutCallRequest? {
        val json = nuguPreference.nuguCallPendingOutCallRequest
        // A new Gson instance parses the stored JSON on each read.
        return if (json.isNullOrEmpty()) null else Gson().fromJson(
            json,
            PendingOutCallRequest::class.java
        )
    }

    fun setPendingOutCallRequest(request: PendingOutCallRequest?) {
        val out = if (request != null) Gson().toJson(request) else ""
        nuguPreference.nuguCallPendingOutCallRequest = out
    }
}
