/*
 * Retrofit interface for the auth endpoints. The paths are relative and resolve against the base
 * URL of the Retrofit instance that creates it.
 */
package com.skt.aladdin.ui.login.network

import com.skt.aladdin.ui.login.model.TidLogin
import com.skt.aladdin.ui.login.model.TidTokenInfo
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface LoginService {

    /**
     * POST on this path creates the user; the PUT below on the same path updates it.
     */
    @POST("auth/tid/user")
    fun createUser(@Body params: HashMap<String, Any>): Single<ResponseBody>

    /**
     * idToken is sent in the query string rather than a body.
     */
    @GET("auth/tid/user/subscriberId")
    fun getTidTokenInfo(@Query("idToken") idToken: String): Single<TidTokenInfo>

    @PUT("auth/tid/login")
    fun login(@Body params: HashMap<String, Any>): Single<TidLogin>

    @PUT("auth/user/logout")
    fun logoutUser(): Single<ResponseBody>

    @PUT("auth/tid/user")
    fun updateUser(@Body params: HashMap<String, Any>): Single<ResponseBody>
}
