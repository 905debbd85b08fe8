/*
 * Holds a user's settings as a data class where every field defaults to null, so any subset can be
 * built and unset fields stay null; the nested enums limit each coded setting to fixed constants
 * that each carry their code string in value.
 */
package com.skt.aladdin.model.network.setting.detail

import androidx.annotation.Keep

@Keep
data class UserSimpleSetting(
    val detailAddress: String? = null,
    val emergencyNotificationYesno: EmergencyNotificationYesno? = null,
    val financeBankName: String? = null,
    val fortuneCalendarTypeCode: FortuneCalendarTypeCode? = null,
    val fortuneUserBirthday: FortuneUserBirthday? = null,
    val fortuneUserGenderType: FortuneUserGenderType? = null,
    val pushReceiveYesno: PushReceiveYesno? = null,
    val roadAddress: String? = null,
    val supportBaseballTeamFullName: String? = null,
){
    @Keep
    enum class EmergencyNotificationYesno(val value:String){
        Y("Y"),
        N("N")
    }

    @Keep
    enum class FortuneCalendarTypeCode(val value:String){
        SLR_CLD("SLR_CLD"),
        LNR_CLD("LNR_CLD")
    }

    @Keep
    enum class FortuneUserBirthday(val value:String){
        M("M"),
        W("W")
    }

    @Keep
    enum class FortuneUserGenderType(val value:String){
        M("M"),
        W("W")
    }

    @Keep
    enum class PushReceiveYesno(val value:String){
        Y("Y"),
        N("N")
    }
}
