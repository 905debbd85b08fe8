// Stand-in for Firebase Crashlytics (not served by the registry): keeps the user id, custom keys, log lines and
// recorded exceptions in memory instead of sending crash reports.
package com.google.firebase.crashlytics

/**
 * Unlike Firebase's class, this one keeps what it is given in public fields that can be read back,
 * and it takes string custom values only.
 */
class FirebaseCrashlytics private constructor() {
    var userId: String? = null
        private set
    val customKeys = mutableMapOf<String, String>()
    val logs = mutableListOf<String>()
    val exceptions = mutableListOf<Throwable>()

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun log(message: String) {
        logs.add(message)
    }

    fun recordException(throwable: Throwable) {
        exceptions.add(throwable)
    }

    companion object {
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
