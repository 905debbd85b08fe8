/*
 * Gives the voice conference screens one entry point to VoiceConferenceApi for auth codes, groups,
 * rooms, members and email invites. Each method forwards to one API method and returns the Rx
 * Single or Completable it gets back. Only getCompanyContacts and getGroupMembers change the
 * result: they unwrap the contents list through stateless mapper objects. The repository keeps no
 * state of its own, so its methods can be called in any order.
 */
package com.skt.nugumobilecall.voiceconference.repository

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact
import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceCompanyContactsResponse
import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceGroupMembersResponse
import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceGroupsResponse
import com.skt.nugumobilecall.voiceconference.data.network.VoiceConferenceApi
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceCompanyContactEntity
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceGroupContent
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceRoomEntity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class VoiceConferenceRepository(
    private val voiceConferenceApi: VoiceConferenceApi
) {

    fun submitAuthCode(authCode: String): Completable {
        return voiceConferenceApi.verifyAuthCode(authCode)
    }

    /**
     * All three arguments may be null and are forwarded unchanged, so any handling of a null value
     * is left to the API call.
     */
    fun setGroupSetting(groupId: String?, groupName: String?, visibility: Boolean?): Completable {
        return voiceConferenceApi.validateGroupName(groupId, groupName, visibility)
    }

    /**
     * A stateless singleton passed to Single.map that returns the response's own contents list.
     * Nothing is filtered, so an empty response gives an empty list.
     */
    private object CompanyContactsMapper: Function<VoiceConferenceCompanyContactsResponse, List<VoiceConferenceCompanyContactEntity>> {
        override fun apply(response: VoiceConferenceCompanyContactsResponse): List<VoiceConferenceCompanyContactEntity> {
            return response.contents
        }
    }

    /**
     * If the API call fails, subscribers get the error and the mapper is never run.
     */
    fun getCompanyContacts(): Single<List<VoiceConferenceCompanyContactEntity>> {
        return voiceConferenceApi.getCompanyContacts()
            .map(CompanyContactsMapper)
    }

    /**
     * Unlike the two list queries, this returns the whole groups response without unwrapping it;
     * includeHidden goes straight to the API.
     */
    fun getRooms(includeHidden: Boolean): Single<VoiceConferenceGroupsResponse> {
        return voiceConferenceApi.getGroups(includeHidden)
    }

    fun getRoom(conferenceRoomId: String): Single<VoiceConferenceRoomEntity> {
        return voiceConferenceApi.getRoom(conferenceRoomId)
    }

    /**
     * Unwraps the same way as CompanyContactsMapper, giving the contact entities of one group's
     * members.
     */
    private object GroupMembersMapper: Function<VoiceConferenceGroupMembersResponse, List<ContactEntity>> {
        override fun apply(response: VoiceConferenceGroupMembersResponse): List<ContactEntity> {
            return response.contents
        }
    }

    fun getGroupMembers(groupId: String): Single<List<ContactEntity>> {
        return voiceConferenceApi.getGroupMembers(groupId)
            .map(GroupMembersMapper)
    }

    fun createGroup(groupName: String, members: List<SelectedContact>): Single<VoiceConferenceGroupContent> {
        return voiceConferenceApi.createGroup(groupName, members)
    }

    fun deleteGroup(groupId: String): Completable {
        return voiceConferenceApi.deleteGroup(groupId)
    }

    fun renameGroup(groupId: String, groupName: String): Completable {
        return voiceConferenceApi.changeGroupName(groupId, groupName)
    }

    /**
     * Sends the name and the full member list together in one call rather than as separate
     * updates.
     */
    fun updateGroup(groupId: String, groupName: String, members: List<SelectedContact>): Completable {
        return voiceConferenceApi.updateGroupMembers(groupId, groupName, members)
    }

    fun addMemberToGroup(contactId: String, groupId: String, type: ContactEntity.ContactType): Completable {
        return voiceConferenceApi.deleteGroupMember(contactId, groupId, type)
    }

    fun inviteByEmail(emailAddress: String): Completable {
        return voiceConferenceApi.requestAuthEmail(emailAddress)
    }
}
