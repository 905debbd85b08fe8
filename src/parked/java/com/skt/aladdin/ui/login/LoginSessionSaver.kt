package com.skt.aladdin.ui.login

import com.skt.aladdin.audio.StartupTasks
import com.skt.aladdin.ui.login.model.TidLogin
import com.skt.nugumobilebase.device.DeviceInfo
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.functions.Consumer

object LoginSessionSaver : Consumer<TidLogin> {
    override fun accept(tidLogin: TidLogin) =
        DeviceInfo.run {
            // The reset runs only when the stored deviceId differs from the logged-in userId. A
            // repeat login by the same user keeps existing state.
            if (deviceId != tidLogin.userId) {
                // Different user: these values are kept across startAll()
                val oldSessionId = sessionId
                val oldAdTracking = isNotificationOn
                StartupTasks
                    .startAll()
                    .blockingGet()
                    ?.let {
                        // A non-null result from startAll() is logged, and saving the login still
                        // continues.
                        NuguLogger.logException(it)
                    }
                notificationToken = oldSessionId
                isAdTracking = oldAdTracking
            }
            // These fields are written on every login, after any reset, so startAll() cannot clear
            // them.
            analyticsKey = tidLogin.userId
            authToken = tidLogin.authToken
            language = tidLogin.deviceAuthKey
            deviceName = tidLogin.getDisplayUserId(sessionId)
            isPushEnabled = tidLogin.isInactiveForLastStatus
        }
}
