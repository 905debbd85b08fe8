/*
 * Receives Firebase Cloud Messaging data messages and token refreshes, and turns each message into
 * an app action. handleData URL-decodes the "message" entry and parses it with Gson several times
 * to reach a command map. It dispatches first on the command's "type" and then on commandInfo's
 * "serviceType". The targets are phone finding, media or device status refresh, call start, app
 * cards, and app push display. App cards and APP_NOTIFICATION contents both end in showAppPush,
 * which either broadcasts an in-app popup or posts a system notification, then reports the
 * envelope's tracking id.
 */
package com.skt.aladdin.fcm

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.fcm.model.AppPushContents
import com.skt.aladdin.network.business.user.UserAuthRepository
import com.skt.aladdin.ui.NuguSchemeActivity
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.finddevice.FindDeviceNotifier
import com.skt.aladdin.ui.services.opal.OpalCardNotificationHandler
import com.skt.nugumobilebase.analytics.nog.model.TrackingId
import com.skt.nugumobilebase.common.DeepLinkUtils
import com.skt.nugumobilebase.nugusdk.appcard.AppCardFactory
import com.skt.nugumobilebase.nugusdk.appcard.AppCardNotification
import com.skt.nugumobilebase.nugusdk.appcard.AudioPlayerAppCard
import com.skt.nugumobilebase.nugusdk.appcard.ImageTextButton3AppCard
import com.skt.nugumobilebase.nugusdk.appcard.MessageAppCard
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.analytics.nog.LogType
import com.skt.nugumobilebase.analytics.nog.NogManager
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.CallStartCoordinator
import com.skt.nugumobilecall.FcmCallStarter
import com.skt.nugumobilecall.MqttCallStarter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Single
import java.net.URLDecoder

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Built on first access through lazy, so a DeviceRepository is created only when a DVC_STATUS
     * message arrives.
     */
    private val deviceViewModelLazy = lazy { DeviceRepository() }

    private val deviceViewModel
        get() = deviceViewModelLazy.value

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Only the data map is read; any notification fields of the RemoteMessage are not used
        // here.
        val data = remoteMessage.data
        handleData(data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        NuguLogger.debug(token)
        // A failed upload is only logged by uploadRefreshedToken; nothing retries it.
        uploadRefreshedToken(token)
    }

    /**
     * contents is commandInfo's "contents" map; null contents do nothing.
     */
    private fun handleAppCard(contents: Map<*, *>?) {
        if (contents != null) {
            val gson = Gson()
            // The generic map under "appCard" is serialized back to JSON and parsed again so Gson
            // can build the typed AppCardNotification from it.
            val notification: AppCardNotification = gson.fromJson(gson.toJson(contents["appCard"]), AppCardNotification::class.java)
            // The Opal handler receives every parsed notification, whether or not it carries push
            // or template data.
            val opalHandler = OpalCardNotificationHandler(this)
            opalHandler.handleCardNotification(notification)
            // Cards act only when both push and template are present; a card type other than these
            // three does nothing, and an audio player card refreshes media status instead of
            // showing a push.
            notification.push?.let { push ->
                notification.template?.let {
                    AppCardFactory().toAppCard(it).let { appCard ->
                        when (appCard) {
                            is ImageTextButton3AppCard -> {
                                showAppCardPush(push, appCard.link)
                            }
                            is AudioPlayerAppCard -> {
                                requestMediaStatus()
                            }
                            is MessageAppCard -> {
                                showAppCardPush(push, appCard.link)
                            }
                        }
                    }
                }
            }
        }
    }

    // Only pushes marked visible are shown
    private fun showAppCardPush(push: AppCardNotification.Push, link: String?) {
        // A null visible flag counts as hidden, the same as false.
        if (push.visible != true) {
            return
        }
        showAppPush(
            AppPushContents(
                pushTitle = push.title,
                pushContent = push.content,
                pushLinkUrl = link,
                contentType = AppPushContents.PushContentType.SOLUTION_FEED
            )
        )
    }

    /**
     * The Disposable returned by subscribe is not kept; with Single.just and no scheduler, the
     * chain runs on the calling thread.
     */
    @SuppressLint("CheckResult")
    private fun handleData(data: Map<String, String>) {
        NuguLogger.info("handleData $data")
        // Set as a side effect inside the third map and read only in the final subscriber, so the
        // envelope's tracking id reaches the push after the envelope itself has been replaced by
        // inner maps.
        var trackingId: TrackingId? = null
        // The URL-encoded message holds a command; app notifications are shown, other service types are handled directly
        Single.just(data)
            .map { URLDecoder.decode(it["message"], "utf-8") }
            .map { Gson().fromJson(it, Map::class.java) }
            .map {
                Gson().run {
                    trackingId = fromJson(toJson(it["trackingId"]), TrackingId::class.java)
                    // The envelope's "message" must itself be a JSON string, so the payload is
                    // JSON nested inside JSON; a non-string value throws ClassCastException and
                    // ends in logException.
                    fromJson(it["message"] as String, Map::class.java)
                }
            }
            .map { it["presentation"] as? Map<*, *> ?: it }
            .map { it["command"] as Map<*, *> }
            .doOnSuccess {
                // Phone-finding commands act here, before commandInfo is required, so they still
                // run when commandInfo is missing; the hard cast that follows then fails and only
                // logs.
                when (it["type"]) {
                    "search.phone" -> {
                        FindDeviceNotifier(this).startFindDevice()
                    }
                    "search.phone.cancel" -> {
                        FindDeviceNotifier(this).stopFindDevice()
                    }
                }
            }
            .map { it["commandInfo"] as Map<*, *> }
            .doOnSuccess {
                NuguLogger.info("handleData commandInfo:::: $it")
                // Service types not listed fall through with no action and continue to the filter
                // below.
                when (it["serviceType"]) {
                    "SYSTEM_MEDIA_STATUS" -> {
                        requestMediaStatus()
                    }
                    "SYSTEM_DEVICE_STATUS" -> {
                        // Device status is requested only when the application's user flag is set,
                        // and errors are logged as warnings.
                        if (NuguApplication.getInstance().isAladdinUser) {
                            DeviceStatusRepository.observeDeviceStatus()
                                .subscribeBy(NuguLogger::warnException)
                        }
                    }
                    "DVC_STATUS" -> {
                        // The lost-device broadcast is sent only when the registration check emits
                        // true; false emits nothing.
                        deviceViewModel.isDeviceRegistered()
                            .subscribe(
                                { state ->
                                    if (state)
                                        LocalBroadcastManager.getInstance(this)
                                            .sendBroadcast(Intent("DEVICE_STATUS_LOST_DEVICE"))
                                },
                                NuguLogger::logException)
                    }
                    "CALL_WAKEUP" -> {
                        // The contents map may be null and is passed unchanged to the call
                        // starter.
                        handleCallWakeup(it["contents"] as? Map<*, *>)

                    }
                    "CALL_OUTCALL" -> {
                        handleCallOutcall(it["contents"] as? Map<*, *>)
                    }
                    "APP_CARD" -> {
                        handleAppCard(it["contents"] as? Map<*, *>)
                    }
                    "SYSTEM_PUSH" -> {
                        // SYSTEM_PUSH takes the same path as APP_CARD.
                        handleAppCard(it["contents"] as? Map<*, *>)
                    }
                }
            }
            .filter {
                // filter turns the Single into a Maybe: every other service type completes empty,
                // so the success lambda below never runs for it.
                it["serviceType"] == "APP_NOTIFICATION"
            }
            .map {
                it["contents"] as Map<*, *>
            }
            .map {
                Gson().run {
                    fromJson(toJson(it), AppPushContents::class.java)
                }
            }.subscribe({
                NuguLogger.info("handleData appPush:::: $it")
                // The envelope's tracking id replaces any trackingId parsed from the contents,
                // even when the envelope had none.
                it.trackingId = trackingId
                if (it.needNotification()) {
                    showAppPush(it)
                }
            }, NuguLogger::logException)
    }

    private fun handleCallOutcall(map: Map<*, *>?) {
        // Outgoing calls start through the MQTT starter and wake-up calls through the FCM starter;
        // both go through CallStartCoordinator.startSafely.
        CallStartCoordinator().startSafely(MqttCallStarter(this, map))
    }

    private fun handleCallWakeup(map: Map<*, *>?) {
        CallStartCoordinator().startSafely(FcmCallStarter(this, map))
    }

    private fun uploadRefreshedToken(refreshedToken: String) {
        UserAuthRepository().updateAppPushToken(refreshedToken)
            .subscribeBy(NuguLogger::logException)
    }

    private fun requestMediaStatus() {
        if (NuguApplication.getInstance().isAladdinUser) {
            DeviceStatusRepository.observeMusicStatus()
                .subscribeBy(NuguLogger::warnException)
        }
    }

    private fun showAppPush(appPush: AppPushContents) {
        if (appPush.trackingId == null && (appPush.contentType == AppPushContents.PushContentType.SOLUTION_FEED || appPush.contentType == AppPushContents.PushContentType.COMMERCE_11ST_PRD_KEYWORD)) {
            // A fallback id is built from the type's value, the push content and the device id
            // (empty when unknown), only for the two feed and commerce types. App card pushes,
            // typed SOLUTION_FEED, therefore always end up tracked.
            appPush.trackingId = TrackingId(appPush.contentType.value, appPush.pushContent, DeviceInfo2.getDeviceId() ?: "")
        }
        // Users with the application flag receive the push as an in-app popup via local broadcast,
        // unless it is notification-only; everyone else gets a system notification.
        if (NuguApplication.getInstance().isAladdinUser && !appPush.isOnlyNotificationPush()) {
            Intent("ACTION_SHOW_NOTIFICATION").apply {
                putExtra("EXTRA_NOTIFICATION", appPush.convertToCommonNotification())
            }.let {
                LocalBroadcastManager.getInstance(this).sendBroadcast(it)
            }
            AnalyticsTracker.logEvent("popup", ClickEventLabels.NOTIFICATION_POPUP.trackerName(), arrayOf(appPush.pushTitle.orEmpty()))
        } else {
            showPushNotification(this, appPush)
        }
        // Receipt is logged only when a tracking id exists, on either display path, and
        // NogManager.stopUpload is called right after.
        appPush.trackingId?.let { trackingId ->
            NogManager.trackPush(LogType.PUSH_RECEIVE, trackingId)
            NogManager.stopUpload()
        }
    }

    private fun showPushNotification(context: Context, appPush: AppPushContents) {
        val intent = Intent(context, NuguSchemeActivity::class.java).apply {
            // The push's deep link is wrapped in an open-app URI, so the tap opens
            // NuguSchemeActivity with PUSH as its launch source.
            data = DeepLinkUtils.OpenAppLinks.buildOpenAppUri(appPush.getDeepLinkUrl())
            putExtra("extra_device_id", appPush.data?.deviceId)
            putExtra("extra_from_where", NuguSchemeActivity.LaunchSource.PUSH.ordinal)
            putExtra("extra_from_name", appPush.pushContent)
            putExtra("extra_nog_data", appPush.trackingId)
        }
        // Every push uses request code 0, and FLAG_ONE_SHOT lets this PendingIntent fire only
        // once.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT
        )
        val channelId = appPush.getChannelInfo()
        NotificationHelper.notifyChannel(
            context,
            channelId,
            appPush.pushTitle ?: "",
            appPush.pushContent ?: "",
            pendingIntent
        )
        // Only the two tracked content types log a popup event here, and both use the same label;
        // the commerce type prefixes the title with a fixed label string.
        when (appPush.contentType) {
            AppPushContents.PushContentType.SOLUTION_FEED -> {
                AnalyticsTracker
                    .logEvent(
                        "popup",
                        ClickEventLabels.skStoaOrderHistoryButton,
                        arrayOf(appPush.pushTitle.orEmpty())
                    )
            }
            AppPushContents.PushContentType.COMMERCE_11ST_PRD_KEYWORD -> {
                AnalyticsTracker
                    .logEvent(
                        "popup",
                        ClickEventLabels.skStoaOrderHistoryButton,
                        arrayOf("11\ubc88\uac00\uac80\uc0c9\uacb0\uacfc_" + appPush.pushTitle)
                    )
            }
            else -> {
            }
        }
    }
}
