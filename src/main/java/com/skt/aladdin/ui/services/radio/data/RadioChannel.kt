/*
 * Holds one radio channel's fields as nullable strings, plus four UI state flags marked with
 * ServerQualifier, and builds a display name from the broadcaster and channel names.
 */
package com.skt.aladdin.ui.services.radio.data

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

/**
 * Keep stops code shrinking from removing or renaming this class, so its field names stay intact.
 */
@Keep
data class RadioChannel(

    var radioChannelId : String? = null,

    var radioBroadcasterName : String? = null,

    var radioChannelName : String? = null,

    var radioMainLinkUrl : String? = null,

    var radioSubLinkUrl : String? = null,

    var radioFrequency  : String? = null,

    var orderSequenceNumber  : String? = null,

    val supportChannelYesno : String? = null,

    var userPreviousRadioChannelYesno : String? = null,

    var userPreviousRadioScheduleYesno : String? = null,

    var userFavoriteYesno : String? = null,

    var radioBroadcastImgUrl : String? = null,

    var radioChannelImgUrl : String? = null,

    @ServerQualifier
    var favoriteForUI : Boolean = false,

    @ServerQualifier
    var orderChangeModeForUI : Boolean = false,

    @ServerQualifier
    var isPlaying : Boolean = false,

    @ServerQualifier
    var isEnabled : Boolean = true

) {

    /**
     * Rebuilt on every read, with a null part becoming empty: "A" and "B" give "A B", and two
     * nulls give a single space.
     */
    val radioName: String
        get() = StringBuilder().append(radioBroadcasterName ?: "").append(" ").append(radioChannelName ?: "").toString()
}
