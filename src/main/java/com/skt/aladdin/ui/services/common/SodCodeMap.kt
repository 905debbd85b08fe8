/*
 * Maps alarm sound codes to click-tracking tag sets, and lists alarm repeat options with their
 * Korean display labels.
 */
package com.skt.aladdin.ui.services.common

import com.skt.nugumobilebase.tracking.ClickEventLabels

class SodCodeMap {
    companion object {

        /**
         * get returns null for a code not listed here.
         */
        val codeMap = hashMapOf(
            "SOD_DFT" to ClickEventLabels.tagSet217,
            "SOD_MLN" to ClickEventLabels.tagSet241,
            "SOD_SRE" to ClickEventLabels.tagSet253,
            "SOD_YOON" to ClickEventLabels.tagSet265,
            "SOD_CEL" to ClickEventLabels.tagSet229)
    }

    /**
     * Each label is display text: the first four entries are general schedules, and the DY_
     * entries are single weekdays.
     */
    enum class RepeatType(val label: String) {
        NO_REPEAT("반복 없음"),
        DAILY("매일 (월~일)"),
        WEEKDAY("주중 (월~금)"),
        WEEKEND("주말 (토~일)"),
        DY_MON( "월요일"),
        DY_TUE( "화요일"),
        DY_WED( "수요일"),
        DY_THU( "목요일"),
        DY_FRI( "금요일"),
        DY_SAT( "토요일"),
        DY_SUN( "일요일")
    }
}
