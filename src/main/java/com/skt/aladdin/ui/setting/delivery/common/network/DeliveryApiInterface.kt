/*
 * Declares the Retrofit endpoints behind the delivery address settings. They list the user's saved
 * addresses and each service's delivery assignment, search commerce addresses one page at a time,
 * and look up commerce stores for an address. They also create, delete and reassign user
 * addresses. Each call returns an RxJava Single that emits one parsed response or an error, and
 * paths resolve against the Retrofit instance that creates the interface.
 */
package com.skt.aladdin.ui.setting.delivery.common.network

import com.skt.aladdin.ui.setting.delivery.common.model.AddressSearch
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUser
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUserAddress
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUserStore
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DeliveryApiInterface {

    @GET("setting/userAddresses")
    fun getDeliveryUserAll() : Single<List<DeliveryUserAddress>>

    @GET("setting/userAddresses/services")
    fun getDeliveryServiceAll() : Single<List<DeliveryUser>>

    /**
     * Retrofit leaves out any query parameter whose value is null, so a null argument drops that
     * filter from the request instead of sending an empty value.
     */
    @GET("integration/commerce/stores")
    fun selectCommerceStores(
                             @Query("roadManagementSerialNumber") roadManagementSerialNumber: String?,
                             @Query("buildingNumber") buildingNumber: String?,
                             @Query("detailAddress") detailAddress: String?,
                             @Query("contentsProviderTypeCode") contentsProviderTypeCode: String?
    ): Single<Array<DeliveryUserStore>>

    /**
     * Paging is driven by the caller. currentPage and countPerPage pass through as given, and a
     * null keyword is left out of the query.
     */
    @GET("integration/commerce/addresses")
    fun getCommerceAddresses(
        @Query("currentPage") currentPage: Int,
        @Query("countPerPage") countPerPage: Int,
        @Query("keyword") keyword: String?
    ): Single<AddressSearch>

    /**
     * The saved address is sent as the JSON body. A null smsToken leaves out the Sms-Token header
     * entirely.
     */
    @POST("setting/userAddresses/v2")
    fun createUserAddress(@Body userAddressSavePayload: DeliveryUserAddress, @Header("Sms-Token") smsToken: String?): Single<DeliveryUserAddress>

    /**
     * Returns the raw, unparsed body, so callers learn only whether the request succeeded or
     * failed.
     */
    @DELETE("setting/userAddresses/{userAddressId}")
    fun deleteDeliveryAddress(@Path("userAddressId") userAddressId: String): Single<ResponseBody>

    /**
     * Both path segments are substituted into the URL, assigning the given address to the service
     * with that type code.
     */
    @PUT("setting/userAddresses/{userAddressId}/services/{serviceTypeCode}")
    fun changeServiceDeliveryAddress(@Path("userAddressId") userAddressId: String, @Path("serviceTypeCode") serviceTypeCode: String): Single<ResponseBody>
}
