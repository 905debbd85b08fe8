/*
 * Maps one contact number to its display pair: the number type's label, resolved from Resources
 * through getLabel, and the display number, with null becoming an empty string.
 */
package com.skt.nugumobilecall.ui.contact.invite.mapper

import android.content.res.Resources
import com.skt.nugumobilecall.calllog.getLabel
import com.skt.nugumobilecall.contact.domain.model.ContactMdnDetail
import com.skt.nugumobilecall.ui.contact.invite.model.InviteMdnDetail

/**
 * 연락처 상세정보를 초대리스트용 상세정보로 매핑한다.
 */
class InviteMdnDetailMapper(
    private val resources: Resources
) {
    fun toInviteMdnDetail(detail: ContactMdnDetail): InviteMdnDetail {
        return InviteMdnDetail(
            detail.type.getLabel(resources),
            detail.displayMdn ?: ""
        )
    }
}
