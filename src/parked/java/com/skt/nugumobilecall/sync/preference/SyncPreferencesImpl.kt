package com.skt.nugumobilecall.sync.preference

import com.google.gson.Gson
import com.skt.nugumobilebase.preference.NuguPreferenceManager
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.call.domain.model.PendingOutCallRequest
import com.skt.nugumobilecall.contactsync.ContactSyncStorage
import java.util.Date

/**
 * ContactSyncStorage backed by NuguPreferenceManager. Each value is read from or written to one of
 * its preference fields.
 */
internal class SyncPreferencesImpl(
    private val nuguPreferenceManager: NuguPreferenceManager
) : ContactSyncStorage {

    override val lastHash: String?
        get() = nuguPreferenceManager.sessionToken

    override val appUuid: String?
        get() = nuguPreferenceManager.accountId

    override fun setLastSyncDate(value: Date) {
        nuguPreferenceManager.installDate = value
    }

    override fun setSyncPending(pending: Boolean) {
        // Every change is logged.
        NuguLogger.d("isAutoSyncEnabled changed: $pending")
        nuguPreferenceManager.userAgreed = pending
    }

    override fun setLastHash(hash: String?) {
        nuguPreferenceManager.carrier = hash
    }

    override fun isSyncPending(): Boolean {
        return nuguPreferenceManager.isSubscribed
    }

    override fun getLastSyncDate(): Date? {
        return nuguPreferenceManager.expiryDate
    }

    fun getPendingOutCallRequest(): PendingOutCallRequest? {
        val json = nuguPreferenceManager.clientId
        // A null or empty stored string means no pending request. Anything else is parsed by Gson.
        return if (json.isNullOrEmpty()) null else Gson().fromJson(
            json,
            PendingOutCallRequest::class.java
        )
    }

    fun setPendingOutCallRequest(request: PendingOutCallRequest?) {
        // A null request is stored as an empty string rather than removed.
        val out = if (request != null) Gson().toJson(request) else ""
        nuguPreferenceManager.brand = out
    }
}
