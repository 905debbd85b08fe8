/*
 * Builds a developer menu and carries out its actions. Each enum entry maps to a display title,
 * and menuItems wraps every entry in a CallDevMenuItem in declaration order. The copy actions read
 * the current ids from DeviceInfo2 and pass them to the injected Clipboard. expireTokens hands the
 * stored tokens to AuthTokenApi and returns its Completable for the caller to subscribe to. A
 * missing id or token is sent as an empty string.
 */
package com.skt.nugumobilecall.ui.dev

import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilecall.ui.dev.network.AuthTokenApi
import io.reactivex.Completable
class DevMenuPresenter(private val clipboard: Clipboard) {
    enum class DevMenuItem {
        Divider6,
        GetCallState,
        ObserveCallState,
        NetworkState,
        CallIntro,
        ExpireAuthTokenAppDeviceToken,
        AppDeviceId,
        UserId;
        /**
         * Entries with no branch, such as Divider6, fall to else and get an empty title; the id
         * titles read DeviceInfo2 on each access.
         */
        val title: String
            get() = when (this) {
                GetCallState -> "Call State 가져오기"
                ObserveCallState -> "Call State 모니터링"
                NetworkState -> "VoLTE 확인"
                CallIntro -> "Call Intro Activity"
                ExpireAuthTokenAppDeviceToken -> "사용자 토큰, App device 토큰 만료시키기"
                AppDeviceId -> "App Device ID: ${DeviceInfo2.getUserName() ?: ""} (복사)"
                UserId -> "User ID: ${DeviceInfo2.getUserId() ?: ""} (복사)"
                else -> ""
            }
    }

    interface Clipboard {
        fun copyText(text: String)
    }

    // Rebuilt on every read so the titles show the current ids.
    val menuItems: List<CallDevMenuItem>
        get() = DevMenuItem.values().map {
            CallDevMenuItem(
                it.title
            )
        }

    fun copyDeviceId() {
        clipboard.copyText(DeviceInfo2.getUserName() ?: "")
    }

    fun copyUserId() {
        clipboard.copyText(DeviceInfo2.getUserId() ?: "")
    }

    /**
     * Each call creates a new AuthTokenApi, and the request is made through the returned
     * Completable.
     */
    fun expireTokens(): Completable {
        val api = AuthTokenApi()
        return api.expireTokens(
            userAuthToken = DeviceInfo2.getDeviceToken() ?: "",
            appDeviceToken = DeviceInfo2.getRefreshToken() ?: ""
        )
    }
}
