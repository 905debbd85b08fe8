package com.skt.aladdin.util

import android.content.Context
import android.content.Intent
import android.location.LocationManager

/**
 * 길이 타입의 리소스 크기를 읽어들인다.
 *
 * 반환 값의 Unit은 dp나 sp에 상관 없이 px 값으로 가져온다.
 */
fun Context.getDimension(resId: Int) = resources.getDimension(resId)

/**
 * GPS와 네트워크 위치 제공자 중 하나라도 사용 가능한 상태면 true를 반환한다.
 */
fun Context.isGpsProviderEnabled(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

    // This is true if either GPS or network location is on, so network-only location also counts.
    return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
}

/**
 * Intent data의 requestAction, requestParam 쿼리를 action으로 전달하고 data를 비운다.
 */
inline fun consumeRequestAction(intent: Intent, action: (String, String?) -> Unit) {
    intent.data?.let {
        // A blank requestAction is treated as absent, and action is not called.
        val requestAction = it.getQueryParameter("requestAction").takeIf { s ->
            s.isNullOrBlank().not()
        }

        requestAction?.let { requestActionValue ->
            action(
                requestActionValue,
                it.getQueryParameter("requestParam")
            )
        }
        // data is cleared even when no requestAction was found, so the same intent is not handled
        // twice.
        intent.data = null
    }
}
