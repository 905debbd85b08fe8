package com.skt.aladdin

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.StrictMode
import com.skt.aladdin.ui.login.SsoLoginManager
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.tracking.CrashlyticsLogger
import com.skt.nugumobilebase.analytics.nog.NogManager
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

// The lines that name classes still parked (home, splash, intro, device repositories) wait in
// src/parked/java/com/skt/aladdin/NuguApplication.kt and join this class as those classes build.
open class NuguApplication : ForegroundAwareApplication() {
    /**
     * True from HomeActivity creation until its destruction, not tied to its on-screen state.
     */
    var isHomeActivityVisible = false
        private set

    /**
     * True while one of the app's screens is started: a push then shows in the app, and device and
     * media status are asked for; in the background a push goes to the system notifications.
     */
    val isAladdinUser: Boolean
        get() = isInForeground()

    companion object {
        /**
         * Set in onCreate; reading `application` before that throws
         * UninitializedPropertyAccessException.
         */
        @get:JvmName("instanceValue")
        lateinit var instance: NuguApplication
            private set

        val application: NuguApplication @JvmName("applicationValue") get() = instance

        // The forms in which the app's classes name the Application and its context
        fun instance(): NuguApplication = instance

        fun getInstance(): NuguApplication = instance

        fun getApplication(): NuguApplication = instance

        fun requireInstance(): NuguApplication = instance

        fun appContext(): Context = instance.applicationContext

        val context: Context get() = instance.applicationContext
    }

    override fun onEnterForeground(activity: Activity) {
        super.onEnterForeground(activity)

        NogManager.trackScreen("앱활성화")
        // Uploading stops each time the app returns to the foreground and starts once in onCreate.
        NogManager.stopUpload()
        AnalyticsTracker.logEvent("home", ClickEventLabels.refTag089)
    }

    override fun onCreate() {
        super.onCreate()

        instance = this
        CrashlyticsLogger.setServerType()
        NotificationHelper.createNotificationChannels()

        startKoin {
            // Koin's Android logger is installed at ERROR level only for non-debuggable builds.
            if (!BuildEnvironment.buildType.isDebugOrQa()) {
                androidLogger(Level.ERROR)
            }
            androidContext(this@NuguApplication)
            modules(AppModules.getModules())
        }
        // The sign-in SDK starts with the app; the dev menu starts it again after a server change.
        SsoLoginManager.initSdk()

        // StrictMode runs only in DEBUG builds and uses penaltyLog, so violations are logged
        // without crashing.
        if (BuildEnvironment.buildType == BuildEnvironment.BuildType.DEBUG) {
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build()
            )
            val builder = StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectActivityLeaks()
                .detectLeakedClosableObjects()
                .detectLeakedRegistrationObjects()
                .detectFileUriExposure()

            when {
                // detectCleartextNetwork needs API 23 and detectContentUriWithoutPermission needs
                // API 26, so older devices skip them.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    builder.detectCleartextNetwork()
                }
            }

            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    builder.detectContentUriWithoutPermission()
                }
            }

            StrictMode.setVmPolicy(builder.penaltyLog().build())
        } else {
            // RxJavaPlugins throws IllegalStateException if its plugins were locked down; that
            // failure is logged instead of aborting startup.
            try {
                NuguLogger.let { logger ->
                    RxJavaPlugins.setErrorHandler {
                        logger.logException(it)
                    }    
                }
            } catch (illException: IllegalStateException) {
                NuguLogger.logException(illException)
            }
        }

        DeviceInfo2.clearSession()
        NogManager.startUpload()
    }
}
