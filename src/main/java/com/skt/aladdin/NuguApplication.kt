/*
 * Application subclass that sets up process-wide services at startup and reacts to foreground
 * changes and HomeActivity creation. onCreate stores the singleton first and starts Koin with
 * AppModules. It then sets up either StrictMode or a global RxJava error handler, depending on the
 * build, and starts the Nog upload. On each foreground entry from a screen other than splash or
 * intro, it asks for device status, common app info and device features, then logs analytics and
 * stops the Nog upload. All companion accessors return the same instance, so they work only after
 * onCreate has run.
 */
package com.skt.aladdin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.skt.aladdin.audio.AppCommonInfoRepository
import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.home.HomeActivity
import com.skt.aladdin.ui.intro.IntroActivity
import com.skt.aladdin.ui.splash.SplashActivity
import android.os.Build
import android.os.StrictMode
import com.skt.aladdin.ui.login.SsoLoginManager
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.devicefeature.DeviceFeatureManager
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.tracking.CrashlyticsLogger
import com.skt.nugumobilebase.analytics.nog.NogManager
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

open class NuguApplication : ForegroundAwareApplication() {
    /**
     * Follows creation and destruction, not visibility. It is true from a HomeActivity's creation
     * until a HomeActivity is destroyed, whether or not that screen is started.
     */
    var isHomeActivityVisible = false
        private set

    /**
     * True while one of the app's screens is started: a push then shows in the app, and device and
     * media status are asked for; in the background a push goes to the system notifications.
     */
    val isAladdinUser: Boolean
        get() = isInForeground()

    /**
     * Built on the first foreground entry that gets past the splash and intro check, then reused
     * for the life of the process.
     */
    private val deviceViewModel by lazy { DeviceRepository() }

    companion object {
        @get:JvmName("instanceValue")
        lateinit var instance: NuguApplication
            private set

        /**
         * The JvmName on this getter and on instance keeps them from clashing with the companion's
         * getApplication and getInstance functions on the JVM.
         */
        val application: NuguApplication @JvmName("applicationValue") get() = instance

        // The forms in which the app's classes name the Application and its context
        fun instance(): NuguApplication = instance

        fun getInstance(): NuguApplication = instance

        fun getApplication(): NuguApplication = instance

        fun requireInstance(): NuguApplication = instance

        /**
         * Returns the application context rather than the Application object itself.
         */
        fun appContext(): Context = instance.applicationContext

        val context: Context get() = instance.applicationContext
    }

    override fun onActivityCreatedHook(activity: Activity) {
        super.onActivityCreatedHook(activity)
        if (activity is HomeActivity) {
            isHomeActivityVisible = true
        }
    }

    override fun onActivityDestroyedHook(activity: Activity) {
        super.onActivityDestroyedHook(activity)
        if (activity is HomeActivity) {
            isHomeActivityVisible = false
        }
    }

    override fun onEnterForeground(activity: Activity) {
        super.onEnterForeground(activity)

        // Skipping splash and intro means the status requests start only once another screen is in
        // front.
        if (activity !is SplashActivity && activity !is IntroActivity) {
            // Each of the three subscriptions sends its error to NuguLogger. None is disposed
            // here, so each runs until it completes or fails.
            NuguLogger.let { logger ->
                deviceViewModel
                    .isDeviceRegistered()
                    .doOnSuccess { registered ->
                        if (registered) {
                            LocalBroadcastManager
                                .getInstance(this)
                                .sendBroadcast(Intent("DEVICE_STATUS_LOST_DEVICE"))
                        }
                    }.flatMap { 
                        DeviceStatusRepository.observeDeviceStatus() 
                    }
                    .subscribeBy(onError = { logger.logException(it) })

                AppCommonInfoRepository
                    .fetchAppCommonInfo()
                    .subscribeBy(onError = { logger.logException(it) })

                DeviceFeatureManager.requestDeviceFeatures()
                    .subscribeBy(onError = { logger.logException(it) })
            }
        }

        // These analytics calls run on every foreground entry, including from splash and intro.
        // The upload started in onCreate is stopped here.
        NogManager.trackScreen("앱활성화")
        NogManager.stopUpload()
        AnalyticsTracker.logEvent("home", ClickEventLabels.refTag089)
    }

    override fun onCreate() {
        super.onCreate()

        // Set first so that anything below that goes through the companion finds the instance.
        instance = this
        CrashlyticsLogger.setServerType()
        NotificationHelper.createNotificationChannels()

        startKoin {
            // The Koin logger at ERROR level is installed only for builds that are neither debug
            // nor QA.
            if (!BuildEnvironment.buildType.isDebugOrQa()) {
                androidLogger(Level.ERROR)
            }
            androidContext(this@NuguApplication)
            modules(AppModules.getModules())
        }
        // The sign-in SDK starts with the app; the dev menu starts it again after a server change.
        SsoLoginManager.initSdk()

        // Only DEBUG gets StrictMode; every other build type takes the else branch.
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
                // Cleartext detection needs API 23, and content-URI permission detection below
                // needs API 26.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    builder.detectCleartextNetwork()
                }
            }

            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    builder.detectContentUriWithoutPermission()
                }
            }

            // Violations are written to the log rather than crashing the app.
            StrictMode.setVmPolicy(builder.penaltyLog().build())
        } else {
            // setErrorHandler throws IllegalStateException once RxJavaPlugins has been locked
            // down. That case is logged so startup continues.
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

        // Runs on every process start, after the build-specific setup.
        DeviceInfo2.clearSession()
        NogManager.startUpload()
    }
}
