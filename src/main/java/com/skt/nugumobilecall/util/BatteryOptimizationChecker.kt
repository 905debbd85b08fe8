package com.skt.nugumobilecall.util

import android.app.Application
import android.os.Build
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.NuguLogger
import org.jetbrains.anko.powerManager

class BatteryOptimizationChecker(
    private val application: Application,
    private val nuguPreferenceManager: DeviceInfo2
) {

    private fun isBatteryOptimizationIgnored(): Boolean {
        // Battery optimization only exists from API 23 (M), where isIgnoringBatteryOptimizations
        // was added, so older devices count as already exempt.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || application.powerManager.isIgnoringBatteryOptimizations(application.packageName)
    }

    /**
     * 누구콜 사용자인지 여부
     *
     * @return true: 누구콜 사용자 , false: 누구콜 비 사용자
     */
    private fun isNuguCallUser(): Boolean = nuguPreferenceManager.isAnalyticsOn()

    fun isBoiCheckEnabled() = nuguPreferenceManager.isDebugMode()
    fun setBoiCheckEnabled(isEnable: Boolean) = nuguPreferenceManager.setLocationAllowed(isEnable)

    /**
     * BatteryOptimizationIgnore(배터리최적화무시)가이드를 보여줄지 여부
     *
     * @return true: 누구콜 사용자이고 BOI 체크가 켜져 있으며 배터리 최적화 무시 상태가 아닌 경우
     */
    fun needsBatteryOptimizationGuide(): Boolean {
        // The chain short-circuits, so later checks run only while earlier ones pass; the log
        // lines below re-query all three independently.
        val isRequired = isNuguCallUser() &&                // 누구콜 사용자이면서
                isBoiCheckEnabled() &&  // BOI 체크가 켜져 있고
                !isBatteryOptimizationIgnored()             // 배터리 최적화 무시 상태가 아니면 true

        NuguLogger.debug("BOIChecker: isNuguCallUser: ${isNuguCallUser()}")
        NuguLogger.debug("BOIChecker: isBoiCheckEnabled: ${isBoiCheckEnabled()}")
        NuguLogger.debug("BOIChecker: isIgnoring: ${isBatteryOptimizationIgnored()}")

        return isRequired
    }
}
