/*
 * Takes launches from push notifications or links, records push analytics, forwards to another
 * screen and then finishes itself. Links that DeepLinkUtils treats as web links are first resolved
 * through Firebase Dynamic Links; every other launch is routed at once. IntentRouter.resolveIntent
 * picks the destination: login when logged out, an OAuth-result or open-page screen for matching
 * URIs, and otherwise home with the device extras attached.
 */
package com.skt.aladdin.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.applink.AppLinkIntentHelper
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.home.homeIntent
import com.skt.aladdin.ui.intro.loginIntent
import com.skt.nugumobilebase.analytics.nog.model.TrackingId
import com.skt.nugumobilebase.common.DeepLinkUtils
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.tracking.CrashlyticsLogger
import com.skt.nugumobilebase.analytics.nog.LogType
import com.skt.nugumobilebase.analytics.nog.NogManager
import com.skt.nugumobilebase.util.LoginStatus
import com.skt.nugumobilebase.util.NuguLogger

class NuguSchemeActivity : AppCompatActivity() {
    enum class LaunchSource {
        PUSH, UNKNOWN;

        companion object {
            /**
             * Maps the ordinal from extra_from_where back to an enum. For example, 0 gives PUSH,
             * while any unmatched value such as 5 or -1 gives UNKNOWN instead of throwing.
             */
            fun fromOrdinal(value: Int): LaunchSource = values().find {
                it.ordinal == value
            } ?: UNKNOWN
        }
    }

    class IntentRouter {
        companion object {
            /**
             * Always returns a non-null intent, even when both the launch intent and the URI are
             * null.
             */
            fun resolveIntent(
                context: Context,
                launchActivityIntent: Intent?,
                uri: Uri?
            ): Intent {
                var targetIntent: Intent? = null
                NuguLogger.debug("Uri: $uri")

                // A launch-intent extra wins over a URI query parameter. Query parameters are read
                // only when the URI authority is open_app, and with neither source the value stays
                // null.
                val targetDeviceTypeCode =
                    launchActivityIntent?.getStringExtra("extra_device_type_code")
                        ?: if (uri?.authority == "open_app") uri.getQueryParameter("device_type_code") else null

                val deviceId =
                    launchActivityIntent?.getStringExtra("extra_device_id")
                        ?: if (uri?.authority == "open_app") uri.getQueryParameter("device_id") else null

                // The poc id is only taken from the uri, and only when the unique id comes from there too.
                var targetPocId: String? = null
                // The also block runs whenever the URI branch is taken, even if device_unique_id
                // is absent. So poc_id can be set while the unique id is null.
                val targetDeviceUniqueId =
                    launchActivityIntent?.getStringExtra("extra_device_unique_id")
                        ?: if (uri?.authority == "open_app") uri.getQueryParameter(
                            "device_unique_id"
                        ).also { targetPocId = uri.getQueryParameter("poc_id") } else null

                NuguLogger.debug("deviceId: $deviceId, targetDeviceTypeCode: $targetDeviceTypeCode, targetPocId: $targetPocId, targetDeviceUniqueId: $targetDeviceUniqueId")

                val targetUri = DeepLinkUtils.resolveRedirect(uri)
                // Logged-out users always go to login, with only the resolved URI as data; the
                // device values collected above are not forwarded.
                if (!LoginStatus.isLoggedIn()) {
                    targetIntent = context.loginIntent()
                    targetIntent.data = targetUri
                } else {
                    // validUri stays null unless the scheme matches and the home activity is
                    // visible. When home is not visible, the link falls through to the plain home
                    // intent.
                    val validUri = targetUri?.takeIf { it.scheme == "nugu" }
                        ?.takeIf { NuguApplication.getInstance().isHomeActivityVisible }

                    targetIntent = validUri?.let {
                        when (it.authority) {
                            "oauth2result" -> AppLinkIntentHelper.createOAuthResultIntent(it)
                            "open_page" -> {
                                // A non-null device id is handed to DeviceManager.selectByPocId
                                // before the page intent is built.
                                deviceId?.let { id ->
                                    DeviceManager.selectByPocId(id, null)
                                }
                                AppLinkIntentHelper.createOpenPageIntent(it)
                            }
                            else -> null
                        }
                    }

                    if (targetIntent != null) {
                        // If an instance of the target already exists in the task, CLEAR_TOP with
                        // SINGLE_TOP removes the activities above it and delivers the intent to it
                        // rather than recreating it.
                        targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    } else {
                        // uri 기반으로 인텐트를 처리하지 못했으면 기본 홈 화면을 열어준다.
                        targetIntent = context.homeIntent().apply {
                            // Extras are put even when null, so the home screen sees every key.
                            putExtra(
                                "extra_device_id",
                                deviceId
                            )
                            putExtra(
                                "extra_device_type_code",
                                targetDeviceTypeCode
                            )
                            putExtra(
                                "extra_device_unique_id",
                                targetDeviceUniqueId
                            )
                            putExtra(
                                "extra_poc_id",
                                targetPocId
                            )
                            data = targetUri
                        }
                    }
                }

                return targetIntent
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the extra is missing, the value defaults to UNKNOWN's ordinal, so ordinary launches
        // skip the push tracking.
        val launchFromWhere = intent.getIntExtra(
            "extra_from_where",
            LaunchSource.UNKNOWN.ordinal
        )
        val isLaunchFromNoti = LaunchSource.fromOrdinal(launchFromWhere) == LaunchSource.PUSH
        if (isLaunchFromNoti) {
            AnalyticsTracker.logEvent("popup", ClickEventLabels.REF_TAG073.trackerName(), arrayOf<Any>(intent.getStringExtra("extra_from_name") ?: ""))
            (intent.getParcelableExtra<Parcelable>("extra_nog_data") as? TrackingId)?.let {
                NogManager.trackPush(LogType.PUSH_CONFIRM, it)
            }
            CrashlyticsLogger.logAction("Click Push: ${intent.data}")
        }

        val data = intent.data
        // Only web links take the asynchronous Firebase path. Every other launch is routed, and
        // the activity finished, inside onCreate.
        if (data != null && DeepLinkUtils.isSktWebLink(data)) {
            handleSchemeUri(data)
        } else {
            startActivity(IntentRouter.resolveIntent(this, intent, data))
            finish()
        }
    }


    /**
     * Both listeners are scoped to this activity, so they are removed if it stops before the
     * lookup finishes.
     */
    private fun handleSchemeUri(uri: Uri) {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(uri)
            .addOnSuccessListener(this) {
                val deepLinkUri = DeepLinkUtils.extractIdUri(it?.link)
                startActivity(IntentRouter.resolveIntent(this@NuguSchemeActivity, intent, deepLinkUri))
                finish()
            }
            .addOnFailureListener(this) {
                NuguLogger.logException(it)
                // On failure the original web URI is routed instead, so this screen is still left.
                startActivity(IntentRouter.resolveIntent(this@NuguSchemeActivity, intent, uri))
                finish()
            }
    }
}
