package com.skt.nugumobilecall.ui.contact.invite.model

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilecall.util.KoreanSearch

/**
 * 초대리스트 아이템
 */
@Keep
data class InviteListItem(
    val contactId: String,              // 연락처ID
    val name: String,                   // 닉네임
    val isNuguUser: Boolean,            // 누구콜 사용자여부
    private val _isInvited: Boolean,    // 초대여부
    val mdns: List<InviteMdnDetail>
) : Comparable<InviteListItem> {

    // Built on the io thread by the view model's mapping: the constructor sets the value without
    // setValue's main-thread check.
    val isInvited: MutableLiveData<Boolean> = MutableLiveData<Boolean>(_isInvited)

    /**
     * Ordering uses the name only, so items with equal names compare as 0 even when not equal.
     */
    override fun compareTo(other: InviteListItem): Int {
        return KoreanSearch.compareNames(this.name, other.name)
    }
}
