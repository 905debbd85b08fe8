package com.skt.aladdin.ui.services.common

import androidx.annotation.Keep
import com.skt.nugumobilebase.tracking.ClickEventLabels

class ServiceConst {
    /**
     * Kept from shrinking. Each value repeats its constant's name as text, though value is typed
     * Any.
     */
    @Keep
    enum class CpType(val value: Any) {
        CP_MLN("CP_MLN"),
        CP_MUSIC_MATE("CP_MUSIC_MATE"),
        CP_BUGS("CP_BUGS"),
        CP_RADIO("CP_RADIO"),
        CP_AUDIEN("CP_AUDIEN"),
        CP_PODCAST("CP_PODCAST"),
        CP_ASMR("CP_ASMR"),
        CP_SELF_SOUND("CP_SELF_SOUND"),
        CP_NEWS("CP_NEWS"),
        CP_GC("CP_GC"),
        CP_STARBUCKS("CP_STARBUCKS"),
    }

    object Alarm {
        /**
         * Analytics label of each alarm sound type; types without their own label are logged as the basic sound.
         */
        val SOUND_PARAMETERS: Map<String, Array<String>> = mapOf("SOD_DFT" to ClickEventLabels.Parameter.ALARM_SOUND_BASIC)
    }
}
