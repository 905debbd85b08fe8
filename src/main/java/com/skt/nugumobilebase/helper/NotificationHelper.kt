/*
 * Builds and posts local notifications and registers the app's Android notification channels, all
 * keyed by the ChannelType enum. Each ChannelType carries string resources for its channel id and
 * name, plus rules for sound, vibration, badge, channel importance and pre-O priority.
 * buildNotification applies those rules to a NotificationCompat.Builder, and
 * createNotificationChannels applies them to NotificationChannel objects. On Android O and later,
 * createNotificationChannels must run before notifying, since a post to a channel id that does not
 * exist is not shown. isChannelEnabled checks the user's current settings against the same
 * importance rules.
 */
package com.skt.nugumobilebase.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.skt.nugumobilebase.ContentDescriptionIds
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.NugumobileResourceIdsC

object NotificationHelper {

    /**
     * Looked up from the application context on every access rather than cached.
     */
    private val manager: NotificationManager
        get() = ForegroundAwareApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // region 로컬 푸시

    /**
     * 로컬 푸시 전송.
     */
    fun notifyChannel(
        context: Context,
        channelInfo: ChannelType,
        contentTitle: String,
        contentText: String,
        pendingIntent: PendingIntent
    ) {
        val builder = buildNotification(context, channelInfo, contentTitle, contentText, pendingIntent)
        // The title's hashCode is the notification id. A second notification with the same title
        // replaces the first, while different titles stack unless their hashes collide.
        manager.notify(contentTitle.hashCode(), builder.build())
    }

    fun buildNotification(
        context: Context,
        channelInfo: ChannelType,
        contentTitle: CharSequence,
        contentText: CharSequence,
        pendingIntent: PendingIntent
    ): NotificationCompat.Builder {
        // The channel id string is resolved from channelInfo.channelId. On O and later it must
        // match a channel made by createNotificationChannels.
        val builder = NotificationCompat.Builder(context, context.getString(channelInfo.channelId))
        // setPriority receives getLockscreenVisibility's NotificationCompat priority. The lights,
        // sound, vibration and priority set on the builder matter before O. From O onward, the
        // channel's settings govern them.
        builder.setSmallIcon(NugumobileResourceIdsC.resourceIdC)
            .setColor(androidx.core.content.ContextCompat.getColor(context, com.skt.nugumobilebase.AppResources.notificationColor))
            .setTicker(contentTitle)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(contentText).setBigContentTitle(contentTitle)
            )
            .setLights(Color.GREEN, 1000, 1000)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setPriority(channelInfo.getLockscreenVisibility())

        if (channelInfo.showsBadge()) {
            // A badge count of 1 is set only for MissedCall, HeadUpCall and HeadUpFindDevice.
            builder.setNumber(1)
        }

        if (channelInfo.hasSound()) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }

        if (channelInfo.hasVibration()) {
            // The pattern is a 0 ms delay, then 1000 ms of vibration.
            builder.setVibrate(longArrayOf(0, 1000))
        }

        return builder
    }

    // endregion

    // region 알림 채널

    fun createNotificationChannels() {
        // Channels exist only from API 26, so older versions rely on the builder settings alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val context = ForegroundAwareApplication.instance

        val channels =
            ChannelType.values()
                .filterNot {
                    // HeadUpFindDevice is dropped on API 26 and 27. For example, API 27 creates 7
                    // of the 8 channels, and API 28 or later creates all 8.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.P && it == ChannelType.HeadUpFindDevice
                }
                .map {
                    Triple(
                        context.getString(it.channelId),
                        context.getString(it.descriptionRes),
                        it
                    )
                }
                .map {
                    NotificationChannel(it.first, it.second, it.third.getImportance())
                        .apply {
                            setShowBadge(it.third.showsBadge())
                            enableVibration(it.third.hasVibration())
                            // Call, HeadUpCall and HeadUpFindDevice get no sound. Every other type
                            // keeps the channel's default sound.
                            if (!it.third.hasSound()) {
                                setSound(null, null)
                            }
                        }
                }

        channels.forEach {
            manager.createNotificationChannel(it)
        }
    }

    enum class ChannelType(@StringRes val channelId: Int, @StringRes val descriptionRes: Int) {
        Default(
            ContentDescriptionIds.defaultChannelId,
            ContentDescriptionIds.defaultChannelName
        ),
        DeviceMessage(ContentDescriptionIds.deviceMessageChannelId, ContentDescriptionIds.deviceMessageChannelName),
        Notice(ContentDescriptionIds.noticeChannelId, ContentDescriptionIds.noticeChannelName),
        Event(ContentDescriptionIds.eventChannelId, ContentDescriptionIds.eventChannelName),
        Call(ContentDescriptionIds.callChannelId, ContentDescriptionIds.callChannelName),
        HeadUpCall(
            ContentDescriptionIds.headUpCallChannelId,
            ContentDescriptionIds.headUpCallChannelName
        ),
        MissedCall(
            ContentDescriptionIds.missedCallChannelId,
            ContentDescriptionIds.missedCallChannelName
        ),
        HeadUpFindDevice(
            ContentDescriptionIds.headUpFindDeviceChannelId,
            ContentDescriptionIds.headUpFindDeviceChannelName
        ),
        ;

        /**
         * hasSound and hasVibration list the same three types, so those channels have neither
         * sound nor vibration.
         */
        fun hasSound(): Boolean {
            return when (this) {
                ChannelType.HeadUpCall, ChannelType.Call, ChannelType.HeadUpFindDevice -> false
                else -> true
            }
        }

        fun hasVibration() = when (this) {
            ChannelType.HeadUpCall, ChannelType.Call, ChannelType.HeadUpFindDevice -> false
            else -> true
        }

        fun getImportance() = when (this) {
            // MissedCall gets LOW, Call, HeadUpCall and HeadUpFindDevice get HIGH, and every other
            // type gets DEFAULT. isChannelEnabled compares against these values.
            ChannelType.MissedCall -> NotificationManager.IMPORTANCE_LOW
            ChannelType.Call, ChannelType.HeadUpCall -> NotificationManager.IMPORTANCE_HIGH
            ChannelType.HeadUpFindDevice -> NotificationManager.IMPORTANCE_HIGH
            else -> NotificationManager.IMPORTANCE_DEFAULT
        }

        // 알림 우선순위 (NotificationCompat.PRIORITY_*)
        fun getLockscreenVisibility() = when (this) {
            // HeadUpCall and HeadUpFindDevice get PRIORITY_MAX, MissedCall gets PRIORITY_LOW, and
            // the rest get PRIORITY_DEFAULT.
            ChannelType.Call -> NotificationCompat.PRIORITY_HIGH
            ChannelType.MissedCall -> NotificationCompat.PRIORITY_LOW
            ChannelType.HeadUpCall, ChannelType.HeadUpFindDevice -> NotificationCompat.PRIORITY_MAX
            else -> NotificationCompat.PRIORITY_DEFAULT
        }

        fun showsBadge(): Boolean = when (this) {
            ChannelType.MissedCall, ChannelType.HeadUpCall, ChannelType.HeadUpFindDevice -> true
            else -> false
        }

        /**
         * True only if the app's notifications are on and, on O and later, the channel exists with
         * importance no lower than getImportance. For example, a MissedCall channel turned down to
         * MIN fails the LOW check, and HeadUpFindDevice on API 26 and 27 gives false because it
         * was never created.
         */
        fun isChannelEnabled(): Boolean {
            val context = ForegroundAwareApplication.instance

            val compatManager = NotificationManagerCompat.from(context)
            var enabled = compatManager.areNotificationsEnabled()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = compatManager.getNotificationChannel(context.getString(channelId)) ?: return false
                enabled = enabled && channel.importance >= getImportance()
            }

            return enabled
        }
    }

    // endregion
}
