/*
 * Declares the Retrofit HTTP endpoints for contacts and invitations as relative paths. Each
 * endpoint returns an RxJava Single of the parsed body, or a Completable where only success or
 * failure matters. Path segments such as contactId and userId are filled from parameters, and the
 * friend-list call adds a cache query flag. The POST bodies are untyped maps, serialized by the
 * Retrofit instance's converter.
 */
package com.skt.nugumobilecall.contact.data.network

import com.skt.nugumobilecall.contact.data.model.ContactListResponse
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.friend.model.ContactVerify
import com.skt.nugumobilecall.ui.friend.model.InvitableInfo
import com.skt.nugumobilecall.ui.friend.model.InviteStatus
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.PUT

internal interface ContactsService {
    @GET("call/contacts/sync/v2")
    fun getFriendList(@Query("cache")canCache: Boolean): Single<ContactListResponse>

    @GET("call/contacts/sync/{contactId}")
    fun getFriend(@Path("contactId")friendId: String): Single<ContactEntity>

    /**
     * The body is a plain map rather than a model, so its keys, such as appUUID and content set by
     * ContactNetworkSource, must match what the endpoint expects.
     */
    @POST("call/contacts/sync")
    fun uploadContacts(@Body params: HashMap<String, Any>): Completable

    @POST("call/invite/sms")
    fun invite(@Body params: HashMap<String, Any>): Completable

    /**
     * Uses the same contactId path as the GET lookup, and the response body is parsed as a
     * ContactEntity.
     */
    @PUT("call/contacts/sync/{contactId}")
    fun updateFriend(@Path("contactId")friendId: String, @Body contact: ContactEntity): Single<ContactEntity>

    @GET("call/invite/invitable")
    fun getInvitableInfo(): Single<InvitableInfo>

    @POST("call/contacts/verify")
    fun verifyPhoneNumber(@Body params: HashMap<String, Any>): Single<ContactVerify>

    @GET("call/users/{userId}")
    fun getFriendByUserId(@Path("userId")userId: String): Single<ContactEntity>

    @POST("call/invite/history/status")
    fun getInviteStatus(@Body params: HashMap<String, Any>): Single<InviteStatus>

    @POST("call/invite/send/sms")
    fun sendSms(@Body params: HashMap<String, Any>): Completable
}
