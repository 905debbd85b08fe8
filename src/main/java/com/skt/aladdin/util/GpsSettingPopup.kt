/*
 * Shows a common popup asking the user to turn on location and, when the positive button is
 * pressed, opens the system location settings.
 */
package com.skt.aladdin.util

import android.app.Activity
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.SettingsIntents
import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * The subscription goes into the caller's disposable, so clearing it drops a pending button
 * result.
 */
fun Activity.showGPSSettingPopup(requestCode: Int? = null, disposable: CompositeDisposable) {
    showCommonPopup(
        getString(R.string.common_location_on_gps_msg),
        positiveButtonText = getString(R.string.common_system_setting)
    )
        .subscribeBy(onSuccess = {
            if (it == InputDialog.DialogButton.POSITIVE) {
                // With a request code, settings start for a result so the caller can recheck
                // location on return.
                if (requestCode != null)
                    startActivityForResult(
                        SettingsIntents.locationSettingsIntent(),
                        requestCode
                    )
                else
                    startActivity(SettingsIntents.locationSettingsIntent())
            }
        }).addTo(disposable)
}
