/*
 * Keeps app settings in Android SharedPreferences through property delegates, spread over three
 * files. Account, credential and device fields live in the default file. Per-user settings live in
 * a file named from the current userId. Widget data has its own file. Each delegate calls its pref
 * lambda on every read and write, so the userPrefs-backed properties follow whatever userId holds
 * at that moment. userId should therefore be set before they are touched.
 */
package com.skt.nugumobilebase.business.preference

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.core.content.edit
import com.skt.nugumobilebase.business.preference.migration.PrefFileMigrator
import com.skt.nugumobilebase.business.preference.migration.PrefMigrationStep
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Completable
import java.util.Date
import kotlin.reflect.KProperty

class NuguPreference(private val context: Context) {
    private val prefsFileName = "com.skt.nugu"

    /**
     * Mode 0 is MODE_PRIVATE, matching the other files.
     */
    private val defaultPrefs: SharedPreferences = context.getSharedPreferences(prefsFileName, 0)

    /**
     * Caches per-user files by name so the userPrefs getter calls getSharedPreferences once per
     * name. Entries are never removed, so one instance stays for each distinct user seen while
     * this object lives.
     */
    private var prefsByUser = mutableMapOf<String, SharedPreferences>()

    /**
     * AppWidget 정보들 저장용 프리퍼런스
     */
    private val appWidgetPrefName: String = prefsFileName + ".appWidget"
    private val appWidgetPrefs: SharedPreferences = context.getSharedPreferences(appWidgetPrefName, MODE_PRIVATE)

    // Per-user preference file, keyed by the hash of the current user id
    private val userPrefs: SharedPreferences
        get() {
            // The name is the base name, a dot, and the userId hash. A null userId gives
            // "com.skt.nugu.0"; an id whose hash is 12345 gives "com.skt.nugu.12345".
            val prefsName = prefsFileName + "." + (userId?.hashCode() ?: 0)
            // On a cache miss the lambda opens the file, stores it in the map and returns it. On a
            // hit the stored instance is returned without touching the map.
            return prefsByUser[prefsName] ?: {
                context.getSharedPreferences(prefsName, MODE_PRIVATE).also {
                    prefsByUser[prefsName] = it
                }
            }.invoke()
        }

    /**
     * needCommit = true makes the setter write synchronously with commit, so the value is on disk
     * when the assignment returns. These account fields sit in the default file and do not depend
     * on userId.
     */
    var loginTid: String? by StringPreference(
        key = "LastGetTIDLoginID",
        needCommit = true,
        pref = { defaultPrefs }
    )
    var isTidAutoLogin: Boolean by BooleanPreference(
        key = "AutoLogin",
        needCommit = true,
        pref = { defaultPrefs }
    )
    var authToken: String? by StringPreference(
        key = "LastGetToken",
        needCommit = true,
        pref = { defaultPrefs }
    )
    /**
     * Besides being stored, this value chooses the per-user file. Assigning a new id redirects
     * every userPrefs-backed property on its next access, while the previous user's values stay in
     * their old file.
     */
    var userId: String? by StringPreference(
        key = "LastGetID",
        needCommit = true,
        pref = { defaultPrefs }
    )
    var displayUserId: String? by StringPreference(
        key = "LastGetDisplayUserID",
        needCommit = true,
        pref = { defaultPrefs }
    )
    var isInactiveForLastStatus: Boolean by BooleanPreference(
        key = "LastStatusIsInactive",
        needCommit = true,
        pref = { defaultPrefs }
    )
    var nuguDeviceEncryptKey: String? by StringPreference(
        key = "LastGetDeviceEncrypt",
        needCommit = true,
        pref = { defaultPrefs }
    )

    /**
     * Per-user and without needCommit, so writes use apply: visible in memory at once, written to
     * disk in the background.
     */
    var selectedDeviceId: String? by StringPreference(
        key = "selectedDeviceId",
        pref = { userPrefs }
    )
    var selectedUserExternalId: String? by StringPreference(
        key = "selectedUserExternalId",
        pref = { userPrefs }
    )
    var selectedDeviceTypeCode: String? by StringPreference(
        key = "selectedDeviceTypeCode",
        pref = { userPrefs }
    )

    var eventBadgeTime: String? by StringPreference(
        key = "eventBadgeTime",
        pref = { userPrefs }
    )
    var noticeBadgeTime: String? by StringPreference(
        key = "noticeBadgeTime",
        pref = { userPrefs }
    )
    /**
     * Reads as Date(0), the epoch, until something has been stored.
     */
    var noticeEventPopupDate: Date by DatePreference(
        key = "noticeEventPopupDate",
        pref = { userPrefs }
    )
    /**
     * Reads true when the key has never been written in the current user's file.
     */
    var showDeviceControllerTooltip: Boolean by BooleanPreference(
        key = "showDeviceControllerTooltip",
        default = true,
        pref = { userPrefs }
    )

    var appDeviceId: String? by StringPreference(
        key = "appDeviceId",
        needCommit = true,
        pref = { defaultPrefs }
    )
    var appDeviceToken: String? by StringPreference(
        key = "appDeviceToken",
        needCommit = true,
        pref = { defaultPrefs }
    )
    var appDeviceTypeCode: String? by StringPreference(
        key = "appDeviceTypeCode",
        needCommit = true,
        pref = { defaultPrefs }
    )

    var usimPhoneNumber: String? by StringPreference(
        key = "usimPhoneNumber",
        needCommit = true,
        pref = { defaultPrefs }
    )
    var myPhoneNumber: String? by StringPreference(
        key = "myPhoneNumber",
        needCommit = true,
        pref = { defaultPrefs }
    )
    var callUserDomain: String? by StringPreference(
        key = "callUserDomain",
        needCommit = true,
        pref = { defaultPrefs }
    )

    var normalCallCheck: Boolean by BooleanPreference(
        key = "normalCallCheck",
        pref = { userPrefs }
    )

    var roamingChargeWarningEnabled: Boolean by BooleanPreference(
        key = "roamingChargeWarningEnabled",
        default = true,
        pref = { userPrefs }
    )

    /**
     * Reads -1 until a value has been stored.
     */
    var lastFriendHash: Int by IntPreference(
        key = "lastFriendHash",
        pref = { userPrefs }
    )
    var lastContactHash: Int by IntPreference(
        key = "lastContactHash",
        pref = { userPrefs }
    )

    var nuguCallPlus: Boolean by BooleanPreference(
        key = "nuguCallPlus",
        pref = { userPrefs }
    )

    var nuguCallConferenceAuth: Boolean by BooleanPreference(
        key = "nuguCallConferenceAuth",
        pref = { userPrefs }
    )

    var nuguCallAppUuid: String? by StringPreference(
        key = "nuguCallAppUuid",
        pref = { userPrefs }
    )

    var nuguCallAutoContactsSync: Boolean by BooleanPreference(
        key = "nuguCallAutoContactsSync",
        pref = { userPrefs }
    )

    var nuguCallLastContactsSyncHash: String? by StringPreference(
        key = "nuguCallLastContactsSyncHash",
        pref = { userPrefs }
    )

    var nuguCallLastContactsSyncTime: Date by DatePreference(
        key = "nuguCallLastContactsSyncTime",
        pref = { userPrefs }
    )

    var nuguCallIntroConfirmed: Boolean by BooleanPreference(
        key = "nuguCallIntroConfirmed",
        pref = { userPrefs }
    )

    var nuguCallSubscriptionStatusChangeConfirmed: Boolean by BooleanPreference(
        key = "nuguCallSubscriptionStatusChangeConfirmed",
        default = true,
        pref = { userPrefs }
    )

    var nuguCallPendingOutCallRequest: String? by StringPreference(
        key = "nuguCallPendingOutCallRequest",
        pref = { userPrefs }
    )

    var nuguCallShouldNotifyDowngrade: Boolean by BooleanPreference(
        key = "nuguCallShouldNotifyDowngrade",
        pref = { userPrefs }
    )

    var nuguCallBoiCheckEnabled: Boolean by BooleanPreference(
        key = "nuguCallBoiCheckEnabled",
        default = true,
        pref = { userPrefs }
    )

    var nuguCallConferenceCallSmsInviteEnabled: Boolean by BooleanPreference(
        key = "nuguCallConferenceCallSmsInvite",
        default = true,
        pref = { userPrefs }
    )

    /**
     * Kept in the appWidget file, so it does not change with userId. clearAllPrefs empties only
     * defaultPrefs, so this value and the userPrefs values are left in place.
     */
    var appWidgetConfigs: String? by StringPreference(
        key = "appWidgetConfigs",
        pref = { appWidgetPrefs }
    )

    /**
     * Runs each migration step in list order, synchronously on the calling thread. The only step
     * is a PrefFileMigrator given the base file name.
     */
    fun runCleanup() {
        listOf<PrefMigrationStep>(
            PrefFileMigrator(prefsFileName)
        ).forEach { it.run() }
    }

    /**
     * The lint check flags commit. It is used here so the clear is written before onComplete is
     * signalled.
     */
    @SuppressLint("ApplySharedPref")
    fun clearAllPrefs(): Completable {
        NuguLogger.debug()
        // Nothing is cleared until the Completable is subscribed. The clear and commit then run on
        // the subscribing thread or scheduler.
        return Completable.create {
            defaultPrefs.edit(commit = true) {
                clear()
            }
            it.onComplete()
        }
    }

    /**
     * Delegate for nullable String values. Storing null through putString removes the key, so a
     * later read returns default again.
     */
    @Keep
    private open class StringPreference(
        private val key: String,
        val needCommit: Boolean = false,
        val default: String? = null,
        val pref: () -> SharedPreferences
    ) {
        /**
         * Returns default, null unless set, when the key is absent.
         */
        operator fun getValue(preference: NuguPreference, property: KProperty<*>): String? = pref.invoke().getString(key, default)

        open operator fun setValue(preference: NuguPreference, property: KProperty<*>, value: String?) {
            // With commit = false the core-ktx edit helper calls apply; with true it calls commit
            // and discards its result.
            pref.invoke().edit(commit = needCommit) {
                putString(key, value)
            }
        }
    }

    /**
     * Boolean delegate with the same lookup and write path as StringPreference; absent keys read
     * as default, false unless overridden.
     */
    @Keep
    private class BooleanPreference (
        private val key: String,
        val needCommit: Boolean = false,
        val default: Boolean = false,
        val pref: () -> SharedPreferences
    ) {
        operator fun getValue(preference: NuguPreference, property: KProperty<*>): Boolean = pref.invoke().getBoolean(key, default)

        operator fun setValue(preference: NuguPreference, property: KProperty<*>, value: Boolean) {
            pref.invoke().edit(commit = needCommit) {
                putBoolean(key, value)
            }
        }
    }

    /**
     * Int delegate; absent keys read as default, -1 unless overridden.
     */
    @Keep
    private class IntPreference (
        private val key: String,
        val needCommit: Boolean = false,
        val default: Int = -1,
        val pref: () -> SharedPreferences
    ) {
        operator fun getValue(preference: NuguPreference, property: KProperty<*>): Int = pref.invoke().getInt(key, default)

        operator fun setValue(preference: NuguPreference, property: KProperty<*>, value: Int) {
            pref.invoke().edit(commit = needCommit) {
                putInt(key, value)
            }
        }
    }

    /**
     * Date delegate that stores the time as a Long of epoch milliseconds. It takes no default; a
     * missing key maps to Date(0).
     */
    @Keep
    private class DatePreference (
        private val key: String,
        val needCommit: Boolean = false,
        val pref: () -> SharedPreferences
    ) {
        /**
         * getLong falls back to 0 for a missing key, so an unset property reads as the epoch
         * rather than null.
         */
        operator fun getValue(preference: NuguPreference, property: KProperty<*>): Date = Date(pref.invoke().getLong(key, 0))

        operator fun setValue(preference: NuguPreference, property: KProperty<*>, value: Date) {
            pref.invoke().edit(commit = needCommit) {
                // Only value.time is kept, so the Date read back equals the one written to the
                // millisecond, but it is a new instance.
                putLong(key, value.time)
            }
        }
    }
}
