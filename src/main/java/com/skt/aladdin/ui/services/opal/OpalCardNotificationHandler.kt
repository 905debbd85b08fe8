/*
 * Turns incoming app card notifications into one broadcast through the Context given at
 * construction. Five recognised card ids all send the same subscription-status-changed intent, and
 * any other id or a null id does nothing.
 */
package com.skt.aladdin.ui.services.opal

import android.content.Context

import com.skt.nugumobilebase.nugusdk.appcard.AppCardNotification

/**
 * Opal 서비스 카드 알림 처리 핸들러
 */
class OpalCardNotificationHandler(
    private val context: Context
) {

    /**
     * 카드 알림 처리
     *
     * @param appCardNotification AppCardNotification 객체
     */
    fun handleCardNotification(appCardNotification: AppCardNotification) {
        // A null cardId skips the whole block, and because the when has no else branch, unknown
        // ids are ignored without error.
        appCardNotification.cardId?.let { cardId ->
            when (cardId) {
                "add.opal.viewer" -> {
                    sendSubscriptionStatusChangedBroadcast()
                }

                "change.opal.device" -> {
                    sendSubscriptionStatusChangedBroadcast()
                }

                "cancel.opal.ticket" -> {
                    sendSubscriptionStatusChangedBroadcast()
                }

                "cancel.opal.viewer" -> {
                    sendSubscriptionStatusChangedBroadcast()
                }

                "buy.opal.ticket" -> {
                    sendSubscriptionStatusChangedBroadcast()
                }
            }
        }
    }


    /**
     * 지켜보미 구독 상태 변경 브로드캐스트 전송
     */
    private fun sendSubscriptionStatusChangedBroadcast() {
        // Receivers match on this exact action string. No extras are attached, so a receiver
        // learns that the status changed but not which card caused it.
        val intent = android.content.Intent("com.skt.aladdin.ui.services.opal.SUBSCRIPTION_STATUS_CHANGED")
        context.sendBroadcast(intent)
    }
}
