/*
 * Saves a TidLogin into DeviceInfo2 as an RxJava Consumer. When the stored device id differs from
 * the login's userId, it first runs StartupTasks.startAll().
 */
package com.skt.aladdin.ui.login

import com.skt.aladdin.audio.StartupTasks
import com.skt.aladdin.ui.login.model.TidLogin
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.functions.Consumer

object LoginSessionSaver : Consumer<TidLogin> {
    override fun accept(tidLogin: TidLogin) =
        DeviceInfo2.run {
            if (getDeviceId() != tidLogin.userId) {
                // Different user: these values are kept across startAll()
                val oldSessionId = getSessionId()
                val oldAdTracking = isNotificationOn()
                StartupTasks
                    .startAll()
                    .blockingGet()
                    ?.let {
                        NuguLogger.logException(it)
                    }
                setNotificationToken(oldSessionId)
                setAdTracking(oldAdTracking)
            }
            // Runs for every login, whether or not the user changed.
            setAnalyticsKey(tidLogin.userId)
            setAuthToken(tidLogin.authToken)
            setLanguage(tidLogin.deviceAuthKey)
            setDeviceName(tidLogin.getDisplayUserId(getSessionId()))
            setPushEnabled(tidLogin.isInactiveForLastStatus)
        }
}
