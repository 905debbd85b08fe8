/*
 * Shows a screen about optional permissions and records which version of it the user confirmed.
 * isUpdateRequired compares the stored version with requiredVersion, and tapping confirm stores
 * requiredVersion, so later checks return false.
 */
package com.skt.aladdin.ui.splash

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.R
import com.skt.aladdin.databinding.OptionalPermissionsConfirmActivityBinding
import com.skt.aladdin.ui.common.activity.BaseActivity
import com.skt.nugumobilebase.log.LogEvent
import com.skt.nugumobilebase.log.Logger
import com.skt.nugumobilebase.preference.PreferenceHelper
import com.skt.nugumobilebase.util.AppInfoHelper

class OptionalPermissionsConfirmActivity : BaseActivity() {
    companion object {
        /**
         * Set once when the companion initializes: "3.8.0" only if AppInfoHelper is available and
         * returns app info, otherwise "3.7.0".
         */
        private val requiredVersion : String = if(AppInfoHelper.isAvailable() && AppInfoHelper.getAppInfo(NuguApplication.instance) != null) "3.8.0" else "3.7.0"

        // true when the stored confirmed version differs from the required one
        fun isUpdateRequired(useFallback: Boolean) : Boolean {
            // With the fallback, a missing stored version counts as "3.7.0", so when
            // requiredVersion is "3.7.0" a user who never confirmed needs no update. Without it,
            // null never matches.
            return if(useFallback){
                (PreferenceHelper.getConfirmedPermissionsVersion() ?: "3.7.0") == requiredVersion
            }else{
                PreferenceHelper.getConfirmedPermissionsVersion() == requiredVersion
            }.not()
        }
    }
    private var binding : OptionalPermissionsConfirmActivityBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_optional_permissions_confirm)
        binding?.isKorean = AppInfoHelper.getAppInfo(this) != null
        // The caller gets RESULT_OK even if the user leaves without tapping confirm.
        setResult(RESULT_OK)

        binding?.confirm?.setOnClickListener{
            Logger.log("popup",
                LogEvent.Companion.confirmOptionalPermissions()
            )
            // Saving requiredVersion makes the stored and required versions equal, so
            // isUpdateRequired then returns false with or without the fallback.
            PreferenceHelper.setConfirmedPermissionsVersion(requiredVersion)
            finish()
        }
    }

    override fun onDestroy() {
        // Drops the binding so the view hierarchy is not held after the activity is destroyed.
        binding = null
        super.onDestroy()
    }
}
