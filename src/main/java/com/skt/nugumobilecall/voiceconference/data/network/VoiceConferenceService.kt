/*
 * Declares the Retrofit HTTP contract for conference groups, company contacts, rooms, SMS
 * invitations, authentication and group-name validation. Retrofit builds the implementation from
 * these annotations: @Path arguments fill the path placeholders, @Query arguments are appended to
 * the URL, and @Body objects are serialized as the request body. Most paths are relative, so they
 * resolve under the base URL of the Retrofit instance that creates this service.
 */
package com.skt.nugumobilecall.voiceconference.data.network

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceCompanyContactsResponse
import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceGroupMembersResponse
import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceGroupsResponse
import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceInviteRequest
import com.skt.nugumobilecall.voiceconference.data.model.VoiceConferenceRoomList
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceGroupContent
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceRoomEntity

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface VoiceConferenceService {

    @POST("call/conferences/contacts/groups")
    fun addGroup(@Body params: HashMap<String, Any>): Single<VoiceConferenceGroupContent>

    @PUT(value = "call/conferences/contacts/groups/{groupId}/names")
    fun changeGroupName(@Path(value = "groupId") groupId: String, @Body body: HashMap<String, String>): Completable

    @DELETE(value = "call/conferences/contacts/groups/{groupId}")
    fun deleteGroup(@Path(value = "groupId") groupId: String): Completable

    /**
     * This DELETE has no body, so the member is picked by the contactId and type query parameters.
     */
    @DELETE(value = "call/conferences/contacts/groups/{groupId}/members")
    fun deleteGroupMember(@Path(value = "groupId") groupId: String,
        @Query(value = "contactId") contactId: String,
        @Query(value = "type") type: ContactEntity.ContactType
    ): Completable

    @GET(value = "call/conferences/contacts/company-public-contacts")
    fun getCompanyContacts(): Single<VoiceConferenceCompanyContactsResponse>

    @GET(value = "call/conferences/contacts/groups/{groupId}")
    fun getGroupMembers(@Path(value = "groupId") groupId: String): Single<VoiceConferenceGroupMembersResponse>

    /**
     * This is the same path as addGroup, and the HTTP method decides whether groups are listed or
     * one is created.
     */
    @GET(value = "call/conferences/contacts/groups")
    fun getGroups(@Query(value = "simple") memberCountOnly: Boolean): Single<VoiceConferenceGroupsResponse>

    @GET(value = "call/conferences/rooms/{roomId}")
    fun getRoom(@Path("roomId") roomId: String): Single<VoiceConferenceRoomEntity>

    @GET(value = "call/conferences/rooms")
    fun getRooms(): Single<VoiceConferenceRoomList>

    /**
     * Only this path begins with a slash, so Retrofit resolves it against the host root rather
     * than under the base URL's path segments.
     */
    @POST(value = "/call/conferences/sms/invitation")
    fun inviteParticipants(@Body body: VoiceConferenceInviteRequest): Completable

    @POST(value = "call/conferences/auth")
    fun requestAuthEmail(@Body params: HashMap<String, Any>): Completable

    /**
     * This sends the group's name and member list together in one body, while DELETE on the same
     * path removes a single member.
     */
    @PUT(value = "call/conferences/contacts/groups/{groupId}/members")
    fun updateGroupMembers(@Path(value = "groupId") groupId: String, @Body body: HashMap<String, Any>): Completable

    @POST(value = "call/validations/group/name")
    fun validateGroupName(@Body params: HashMap<String, Any>): Completable

    /**
     * This is the same path as requestAuthEmail: POST requests the email and PUT submits the code.
     */
    @PUT(value = "call/conferences/auth")
    fun verifyAuthCode(@Body params: HashMap<String, Any>): Completable

}
