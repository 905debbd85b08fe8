/*
 * Wraps CallService calls, building the service from the inherited SecondaryServer Retrofit
 * instance. fetchCallUserInfo and updateAppDevice run through networkScheduler() and, on success,
 * pass the result to CallManager through small Consumer classes. validateNickname checks its input
 * locally before calling the server.
 */
package com.skt.nugumobilecall.network

import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.model.AppDevice
import com.skt.nugumobilecall.model.CallUserInfo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer

class CallUserRepository : SecondaryServer() {

    private val callService = retrofit.create(CallService::class.java)

    fun fetchCallUserInfo(deviceId: String, appUuid: String): Single<CallUserInfo> =
        callService.getCallUserInfo(deviceId, appUuid)
            .networkScheduler()
            .doOnSuccess(CallUserInfoConsumer(deviceId))

    /**
     * Unlike fetchCallUserInfo, applies no scheduler and does not update CallManager, so the
     * caller handles both.
     */
    fun getCallUserInfo(appDeviceId: String, appUuid: String) =
        callService.getCallUserInfo(appDeviceId, appUuid)

    fun updateAppDevice(): Single<AppDevice> =
        callService.updateAppDevice()
            .networkScheduler()
            .doOnSuccess(AppDeviceConsumer.instance)

    fun validateNickname(
        nickname: String?,
        contactId: String?,
        deviceId: String?,
        basicCheckOnly: Boolean?
    ): Completable {
        return when {
            // A null or blank nickname fails at once with the edit-nickname guide message and
            // sends no request.
            nickname.isNullOrBlank() -> Completable.error(
                NuguException(
                    msgRes = StringIds.editNicknameGuide
                )
            )
            else -> {
                // Optional fields are added only when non-null, e.g. nickname "a" with only
                // deviceId "d" sends {nickname: a, deviceId: d}.
                val param = hashMapOf<String, Any>("nickname" to nickname).apply {
                    contactId?.let {
                        put("contactId", it)
                    }
                    deviceId?.let {
                        put("deviceId", it)
                    }
                    basicCheckOnly?.let {
                        put("basicCheckOnly", basicCheckOnly)
                    }
                }

                return callService.validateNickname(param).networkScheduler()
            }
        }
    }

    private class CallUserInfoConsumer(private val deviceId: String) : Consumer<CallUserInfo> {
        override fun accept(it: CallUserInfo) {
            // Joins the requested device id with the returned domain, e.g. "123" and "x" give
            // "123@x".
            CallManager.setMyUri("$deviceId@${it.domain}")
        }
    }

    private class AppDeviceConsumer : Consumer<AppDevice> {
        companion object {
            /**
             * Holds no state, so one shared instance serves every call.
             */
            val instance = AppDeviceConsumer()
        }

        override fun accept(it: AppDevice) {
            CallManager.updateDvice(it)
        }
    }
}
