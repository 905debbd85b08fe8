/*
 * Holds the app version and two flag strings, and turns each flag into a boolean update decision
 * through isYes.
 */
package com.skt.aladdin.model.network.setting.appcommoninfo

import androidx.annotation.Keep
import com.skt.aladdin.util.isYes

@Keep
data class AppVersionInfo(val applicationVersionNumber: String,
                          val updateMandatoryYesno: String? = null,
                          val updatePopupYn: String? = null

) {
    /**
     * Checked apart from the popup flag, so both can be true.
     */
    fun needMandatoryUpdate(): Boolean {
        return updateMandatoryYesno.isYes()
    }

    fun needOptionalUpdate(): Boolean {
        return updatePopupYn.isYes()
    }
}
