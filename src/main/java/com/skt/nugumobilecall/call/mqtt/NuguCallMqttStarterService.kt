/*
 * Puts itself in the foreground, starts NuguCallMqttService with the start action, then leaves the
 * foreground and stops itself, so it lives only long enough to hand off. The notification it shows
 * meanwhile has an empty title and text, and stopForeground(true) removes it.
 */
package com.skt.nugumobilecall.call.mqtt

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.skt.nugumobilebase.helper.NotificationHelper

/**
 *  누구콜의 MQTT 서비스 host를 시작하기 위한 서비스
 *
 *  서비스가 실행된 후 바로 종료가 된다.
 */
class NuguCallMqttStarterService : Service() {
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        val pendingIntent = PendingIntent.getActivity(
            this, 100, Intent(), PendingIntent.FLAG_UPDATE_CURRENT
        )

        startForeground(
            1000,
            NotificationHelper.buildNotification(
                this,
                NotificationHelper.ChannelType.Default,
                "", "", pendingIntent
            ).build()
        )
        startService(createMqttServiceIntent())
        stopForeground(true)
        stopSelf()
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder?  = null
}
