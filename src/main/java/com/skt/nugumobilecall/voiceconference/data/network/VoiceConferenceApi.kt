/*
 * Wraps the voice conference REST endpoints: each public method builds a request body from its
 * arguments, calls the Retrofit-generated VoiceConferenceService, and returns the resulting Single
 * or Completable after passing it through networkScheduler(). The only shared state is the single
 * service instance, so the methods can be called in any order. Only validateGroupName checks its
 * input locally, and it fails without a network call when the name is missing.
 */
package com.skt.nugumobilecall.voiceconference.data.network

import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact
import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceCompanyContactsResponse
import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceGroupMembersResponse
import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceGroupsResponse
import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceInviteRequest
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceGroupContent
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceRoomEntity

import io.reactivex.Completable
import io.reactivex.Single

class VoiceConferenceApi : SecondaryServer() {

    /**
     * Created once per instance from the retrofit object in scope, and every method below goes
     * through it.
     */
    private val service: VoiceConferenceService =
        retrofit.create(VoiceConferenceService::class.java)

    fun createGroup(groupName: String, members: List<SelectedContact>): Single<VoiceConferenceGroupContent> {
        // This body has the same two keys as updateGroupMembers, but here it is POSTed and the
        // reply is parsed into the created group.
        val params = hashMapOf<String, Any>(
            "groupName" to groupName,
            "members" to members
        )

        return service.addGroup(params).networkScheduler()
    }

    fun changeGroupName(groupId: String, groupName: String): Completable {
        // The map is inferred as HashMap<String, String>, which the service's changeGroupName body
        // type requires.
        val params = hashMapOf("groupName" to groupName)

        return service.changeGroupName(groupId, params).networkScheduler()
    }

    fun deleteGroup(groupId: String): Completable {
        return service.deleteGroup(groupId).networkScheduler()
    }

    /**
     * The arguments are reordered here because the service takes groupId first, while contactId
     * and type travel as query parameters.
     */
    fun deleteGroupMember(contactId: String, groupId: String, type: ContactEntity.ContactType): Completable {
        return service.deleteGroupMember(groupId, contactId, type)
            .networkScheduler()
    }

    fun getCompanyContacts(): Single<VoiceConferenceCompanyContactsResponse> {
        return service.getCompanyContacts().networkScheduler()
    }

    fun getGroupMembers(groupId: String): Single<VoiceConferenceGroupMembersResponse> {
        return service.getGroupMembers(groupId).networkScheduler()
    }

    /**
     * The flag is sent as the simple query parameter.
     */
    fun getGroups(getMemberCountOnly: Boolean): Single<VoiceConferenceGroupsResponse> {
        return service.getGroups(getMemberCountOnly).networkScheduler()
    }

    fun getRoom(roomId: String): Single<VoiceConferenceRoomEntity> {
        return service.getRoom(roomId).networkScheduler()
    }

    fun inviteParticipants(roomName: String, roomPassword: String, senderUserId: String,
        receiverMdns: List<String>): Completable {
        // The constructor order is recipients, room name, password, then sender, which differs
        // from this method's parameter order.
        val body = VoiceConferenceInviteRequest(receiverMdns, roomName, roomPassword, senderUserId)

        return service.inviteParticipants(body).networkScheduler()
    }

    fun requestAuthEmail(emailAddress: String): Completable {
        val params = hashMapOf<String, Any>(
            "emailAddress" to emailAddress
        )

        return service.requestAuthEmail(params).networkScheduler()
    }

    fun updateGroupMembers(groupId: String, groupName: String, members: List<SelectedContact>): Completable {
        val params = hashMapOf<String, Any>(
            "groupName" to groupName,
            "members" to members
        )

        return service.updateGroupMembers(groupId, params).networkScheduler()
    }

    fun validateGroupName(groupName: String?,
        exceptionalGroupId: String?, isModalCheck: Boolean?): Completable {
        // A null, empty or whitespace-only name, such as "  ", ends here with an error carrying
        // the group-name guide string, and no request is sent.
        if(groupName.isNullOrBlank()) {
            return Completable.error(NuguException(
                msgRes = R.string.voice_conference_group_name_guide
            ))
        }

        val params = hashMapOf<String, Any>(
            "groupName" to groupName
        )
        // Optional fields are added only when they are given: the excluded group id goes under the
        // deviceId key and the flag under basicCheckOnly, so a call with both null sends just
        // groupName.
        if(exceptionalGroupId != null) {
            params["deviceId"] = exceptionalGroupId
        }
        if(isModalCheck != null) {
            params["basicCheckOnly"] = isModalCheck
        }

        return service.validateGroupName(params).networkScheduler()
    }

    fun verifyAuthCode(authCode: String): Completable {
        val params = hashMapOf<String, Any>(
            "authCode" to authCode
        )

        return service.verifyAuthCode(params).networkScheduler()
    }

}
