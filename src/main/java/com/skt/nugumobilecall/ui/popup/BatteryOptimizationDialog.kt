/*
 * Decides how to send the user to the system screen that exempts this app from battery
 * optimization. The device maker picks the path. Samsung and LG devices get a maker-specific popup
 * with a checkbox, and any other maker goes straight to the settings screen. The returned Single
 * gives the button result. After a popup, it also stores the checkbox state in the checker.
 */
package com.skt.nugumobilecall.ui.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.util.BatteryOptimizationChecker
import io.reactivex.Single

class BatteryOptimizationDialog(
    private val activity: Activity,
    private val batteryOptimizationChecker: BatteryOptimizationChecker
) {
    private fun detectManufacturer(): Manufacturer {
        val manufacturer = Build.MANUFACTURER
        // Samsung is tested first, so a maker string that contains both words maps to SAMSUNG.
        // Matching ignores case, so "samsung" still matches.
        return if (manufacturer.contains("SAMSUNG", ignoreCase = true)) Manufacturer.SAMSUNG
        else if (manufacturer.contains("LG", ignoreCase = true)) Manufacturer.LG
        else Manufacturer.OTHER
    }

    @SuppressLint("BatteryLife")
    private fun launchIgnoreBatterySettings() {
        // Below Android M this returns without opening anything, so callers still get their
        // result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        //배터리 최적화 해제화면으로 이동
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
            data = Uri.parse("package:${activity.packageName}")
        }
        activity.startActivity(intent)
    }

    fun checkBatteryOptimization(): Single<InputDialog.DialogButton> {
        val manufacturer = detectManufacturer()
        val message = when (manufacturer) {
            Manufacturer.OTHER -> null
            Manufacturer.SAMSUNG -> activity.getString(StringIds.battery_optimization_samsung)
            Manufacturer.LG -> activity.getString(StringIds.battery_optimization_lg)
        }

        message ?: run {
            this.launchIgnoreBatterySettings()
            return Single.just(InputDialog.DialogButton.POSITIVE)
        }

        return activity.showCommonPopup(
            message,
            checkBoxInfo = InputDialog.CheckBoxInfo(
                activity.getString(StringIds.battery_optimization_ignore_never)
            )
        ).doOnSuccess { result ->
            if (result == InputDialog.DialogButton.POSITIVE) {
                this.launchIgnoreBatterySettings()
            }
            // A ticked checkbox disables later checks, so checked true stores false.
            batteryOptimizationChecker.setBoiCheckEnabled(!result.checked)
        }
    }
}
