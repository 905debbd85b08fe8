package com.skt.nugumobilecall.ui.voiceconference.detail.participant

import com.skt.nugumobilecall.contact.domain.model.ContactEntity

/**
 * 그룹 상세 화면 참여자 정보 item
 */
data class GroupDetailParticipant(val contactId: String,
                                  val userId: String?,
                                  val deviceId: String?,
                                  val profileImage: String?,
                                  val name: String,
                                  val mdn: String?,
                                  val contactType: ContactEntity.ContactType,
                                  val isConfCallAvailable: Boolean,
                                  val isNuguCallUser : Boolean,
                                  val canCallOrInvite: Boolean)
