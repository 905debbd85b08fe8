package com.skt.aladdin.applink

import com.skt.nugumobilebase.ui.createNoticeViewIntent

import com.skt.nugumobilebase.ui.createFaqViewIntent

import com.skt.nugumobilebase.ui.createEventViewIntent

import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.ui.common.activity.serviceUseViewIntent
import com.skt.aladdin.ui.di.DeviceActivity
import com.skt.aladdin.ui.deviceconnection.ui.search.model.SearchDevice
import com.skt.aladdin.ui.home.model.AppLink
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.util.NuguLogger

class AppLinkIntentHelper {

    companion object {

        /**
         * 앱 링크의 AppLinkType에 따라 Intent를 생성한다.
         *
         * EXTERNAL 링크는 처리할 액티비티가 없으면 null을 반환한다.
         *
         * @param appLink 링크 데이터 객체
         * @return 생성된 Intent, 생성 실패 시 null
         */
        fun createIntentForAppLink(appLink: AppLink): Intent? {
            // Each branch returns null when the field it needs (appLinkId or url) is null, and
            // link types not listed here also give null, so callers must handle a null Intent.
            return when (appLink.appLinkType) {
                AppLink.AppLinkType.EVENT ->
                    appLink.appLinkId?.let { createEventViewIntent(it) }

                AppLink.AppLinkType.INFORMATION ->
                    appLink.appLinkId?.let { createFaqViewIntent(it) }

                AppLink.AppLinkType.NOTICE ->
                    appLink.appLinkId?.let { createNoticeViewIntent(it) }

                AppLink.AppLinkType.USAGE ->
                    appLink.url?.let { serviceUseViewIntent(it) }

                // Deep links only yield an Intent for nugu or https schemes, because they are
                // routed through createIntentForScheme.
                AppLink.AppLinkType.DEEPLINK ->
                    appLink.url?.let { url ->
                        url.toUri()?.let { createIntentForScheme(it) }
                    }

                AppLink.AppLinkType.EXTERNAL ->
                    appLink.url?.let { url ->
                        url.toUri()?.let {
                            // resolveActivity with flags 0 checks whether any installed activity
                            // handles the URI; if none does, takeIf turns the Intent into null.
                            Intent(Intent.ACTION_VIEW, it).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }.takeIf { intent ->
                                NuguApplication.instance.packageManager.resolveActivity(intent, 0) != null
                            }
                        }
                    }

                else -> null
            }
        }

        fun appendQueryParams(url: String, queryMap: Map<String, String>) : String {
            val uri = Uri.parse(url)
            val builder = uri.buildUpon()
            queryMap.forEach { (key, value) ->
                builder.appendQueryParameter(key, value)
            }

            return builder.build()
                .toString()
        }

        /**
         * URL 문자열로부터 Intent를 생성한다.
         */
        fun createIntentForUrl(url: String): Intent? {
            val uri = url.toUri()
            return createIntentForScheme(uri)
        }

        /**
         * URI 스킴에 따라 Intent를 생성한다.
         *
         * - nugu:// → createNuguIntent
         * - https:// → android.intent.action.VIEW
         * - 그 외 → null
         *
         * @param uri 파싱된 Uri 객체
         */
        private fun createIntentForScheme(uri: Uri): Intent? {
            // Scheme matching is exact, so "http" and any other scheme give null.
            return when (uri.scheme) {
                "nugu" -> createNuguIntent(uri)
                "https" -> Intent(Intent.ACTION_VIEW, uri)
                else -> null
            }
        }

        /**
         * nugu:// 계열 앱 링크
         */
        private fun createNuguIntent(uri: Uri): Intent? {
            // An authority other than open_page or open_app still gets a plain VIEW Intent here,
            // unlike createIntentForNuguUri, which returns null for it.
            return when(uri.authority) {
                "open_page" -> createOpenPageIntent(uri)
                "open_app" -> createOpenAppIntent(uri)
                else -> Intent(Intent.ACTION_VIEW, uri)
            }
        }

        /**
         * nugu://oauth2result/<service>: the return from a service's login page, for the screen
         * that opened it (its intent filter names the path).
         */
        fun createOAuthResultIntent(uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri)

        /**
         * /common_web path
         */
        fun createCommonWebIntent(uri: Uri): Intent? {
            // Only the exact path "common_web" after the leading slash matches; a longer path such
            // as "/common_web/x" or no path at all returns null.
            val path = uri.path?.removePrefix("/")
            return when(path) {
                "common_web" ->
                    Intent(Intent.ACTION_RUN, uri)
                else -> null
            }
        }

        /**
         * nugu://open_page 하위 path 처리
         */
        fun createOpenPageIntent(uri: Uri): Intent? {
            val path = uri.path?.removePrefix("/")
            return when(path) {
                // tmap-otp
                "tmap_otp" -> {
                    // device_type_code 가 없으면 TMAP_ANDROID 값을 추가
                    val deviceTypeCode = uri.getQueryParameter("device_type_code")
                    val builder = uri.buildUpon()
                    // The parameter is added only when it is missing or blank; a blank value
                    // already present is left in place and the new one is appended after it.
                    if(deviceTypeCode.isNullOrBlank()) {
                        builder.appendQueryParameter("device_type_code", DeviceType.TMAP_ANDROID.deviceTypeCode)
                    }
                    val newUri = builder.build()
                    Intent(Intent.ACTION_RUN, newUri)
                }
                "service_login/smarthome" -> {
                    Intent(Intent.ACTION_RUN, uri)
                }
                // 음악 관련
                "service_login/music_mate/result" -> {
                    Intent(Intent.ACTION_RUN, uri)
                }
                "service_login/music_mate/tid_sign_up" -> {
                    Intent(Intent.ACTION_RUN, uri)
                }
                "service_login/music_mate/tid_sign_in" -> {
                    Intent(Intent.ACTION_RUN, uri)
                }
                else ->  null
            }
        }

        /**
         * nugu://open_app 하위 path 처리
         * /redirect?link= 만 지원한다
         */
        private fun createOpenAppIntent(uri: Uri): Intent? {
            val path = uri.path?.removePrefix("/")
            return when(path) {
                // nugu://open_app/redirect?link=...
                "redirect" -> {
                    NuguLogger.debug()
                    // getQueryParameter returns the decoded link, which is parsed again through
                    // createIntentForUrl, so it must itself use the nugu or https scheme; with no
                    // link parameter the result is null.
                    uri.getQueryParameter("link")?.let { url ->
                        createIntentForUrl(url)
                        }
                }
                else -> null
            }
        }

        /**
         *  device_settings ready URI
         */
        fun buildDeviceSettingsUri(
            device: SearchDevice,
            callingMethod: DeviceActivity.CallingMethod? = DeviceActivity.CallingMethod.Choose,
        ): Uri {
            val builder = Uri.Builder()
                .scheme("nugu")
                .authority("device_settings")
                .appendPath("device_connection/ready")

            builder.appendQueryParameter(
                "device_type_code",
                device.getDeviceFeature().deviceTypeCode
            )
            builder.appendQueryParameter("device_name", device.getDisplayName())
            // Passing null for callingMethod leaves calling_method out of the URI; the default
            // adds the enum name "Choose".
            callingMethod?.name?.let {
                builder.appendQueryParameter("calling_method", it)
            }

            return builder.build()
        }

        fun createIntentForNuguUri(uri: Uri): Intent? =
            when {
                // Only nugu URIs with the open_page or open_app authority produce an Intent; any
                // other scheme or authority returns null.
                uri.scheme == "nugu" -> uri.authority?.let { authority ->
                    when (authority) {
                        "open_page" -> createOpenPageIntent(uri)
                        "open_app" -> createOpenAppIntent(uri)
                        else -> null
                    }
                }
                else -> null
            }
    }
}
