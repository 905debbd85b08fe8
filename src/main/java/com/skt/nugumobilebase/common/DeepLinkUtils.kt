/*
 * Rewrites and builds app deep-link Uris. resolveRedirect maps a few known links onto an open_app
 * redirect Uri built by OpenAppLinks and returns any other input, null included, unchanged.
 * extractIdUri and isSktWebLink inspect an incoming Uri, and ViewerLinks builds an opal_web link
 * that carries an encoded path.
 */
package com.skt.nugumobilebase.common

import android.net.Uri
import com.skt.nugumobilebase.device.data.DeviceType
import java.net.URLEncoder

class DeepLinkUtils {
    companion object DeepLinkResolver {

        /**
         * uri 의 id 쿼리 파라미터 값을 Uri 형태로 생성
         */
        fun extractIdUri(uri: Uri?): Uri? {
            // Returns null when uri is null or has no id parameter; the parameter value is parsed
            // as a Uri of its own.
            return uri?.getQueryParameter("id")?.let {
                Uri.parse(it)
            }
        }

        /**
         * 특정 링크가 넘어오는 경우 앱 내 다른 경로로 리다이렉트하는 Uri 로 변환하고,
         * 해당하지 않으면 입력값을 그대로 반환
         */
        fun resolveRedirect(uri: Uri?): Uri? {
            val link = uri?.toString()
            // The first two cases need the whole string to match exactly, so any extra parameter
            // skips them; the third checks only the prefix, so trailing parameters still match.
            return when {
                link == "nugu://open_page/ticket_list" ->
                    OpenAppLinks.buildOpenAppUri("nugu://nugu_ticket/service_list")
                link == "nugu://open_page/redirect?link=nugu://service_detail/melon" ->
                    OpenAppLinks.buildOpenAppUri("nugu://service_detail/melon?requestAction=setting")
                link?.startsWith("nugu://device_settings/registration?from=tmap") == true ->
                    OpenAppLinks.buildOpenAppUri(
                        "nugu://device_settings/device_connection/ready?device_type_code=${DeviceType.TMAP_ANDROID.deviceTypeCode}"
                    )
                else -> uri
            }
        }

        fun isSktWebLink(uri: Uri): Boolean {
            // Exact string comparison, so a subdomain does not match.
            val isSktHost = uri.host == "s.voiceapp.example"
            val isHttpProtocol = uri.scheme == "http" || uri.scheme == "https"
            return isHttpProtocol && isSktHost
        }
    }

    class OpenAppLinks {
        companion object {
            fun buildOpenAppUri(link: String?): Uri =
                Uri.parse("nugu://open_app/redirect").buildUpon().appendQueryParameter("link", link).build()
        }
    }

    class ViewerLinks {
        companion object {
            val viewerPath = "/viewer"

            fun buildOpalWebUri(hasVoucher: Boolean): Uri {
                // The path is encoded here and appendQueryParameter encodes it again, so the
                // stored value is double-encoded: / becomes %2F, then %252F.
                val deepLinkPath =
                    URLEncoder.encode("/statistics?hasVoucher=$hasVoucher", "utf-8")

                return Uri.parse("nugu://service_detail/opal_web")
                    .buildUpon()
                    .appendQueryParameter("opal_url", deepLinkPath)
                    .build()
            }
        }
    }
}
