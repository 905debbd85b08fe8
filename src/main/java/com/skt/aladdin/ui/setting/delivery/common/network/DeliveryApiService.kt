/*
 * Exposes the delivery endpoints to screens by wrapping DeliveryApiInterface, which is built from
 * the retrofit instance inherited from SecondaryServer. Each method forwards its arguments to one
 * endpoint and returns the Single after applying networkScheduler. The Singles are cold, so no
 * request is made until the caller subscribes.
 */
package com.skt.aladdin.ui.setting.delivery.common.network

import com.skt.aladdin.ui.setting.delivery.common.model.AddressSearch
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUser
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUserAddress
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUserStore
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class DeliveryApiService : SecondaryServer() {

    /**
     * Built once per service instance. Property initializers run after the superclass constructor,
     * so the inherited retrofit is already available here.
     */
    private val apiInterface: DeliveryApiInterface =
        retrofit.create(DeliveryApiInterface::class.java)
    fun getDeliveryUserAddressAll(): Single<List<DeliveryUserAddress>> =
        apiInterface.getDeliveryUserAll().networkScheduler()

    fun getDeliveryServiceAll(): Single<List<DeliveryUser>> =
        apiInterface.getDeliveryServiceAll().networkScheduler()

    /**
     * addressWord is non-null here, so the keyword query parameter is always sent, even when it is
     * an empty string.
     */
    fun commerceAddresses(
        currentPage: Int,
        countPerPage: Int,
        addressWord: String
    ): Single<AddressSearch> =
        apiInterface.getCommerceAddresses(currentPage, countPerPage, addressWord).networkScheduler()

    /**
     * All four arguments are non-null, so every store filter is always sent, unlike direct calls
     * to the interface, which may drop nulls.
     */
    fun selectCommerceStores(
                             roadSerialNumber: String,
                             buildingNumber: String,
                             detailAddress: String,
                             cpTypeCode: String
    ): Single<Array<DeliveryUserStore>> = apiInterface.selectCommerceStores(roadSerialNumber,
        buildingNumber, detailAddress, cpTypeCode).networkScheduler()

    /**
     * smsToken is non-null in this wrapper, so the Sms-Token header is always attached.
     */
    fun createUserAddress(
        userAddress: DeliveryUserAddress,
        smsToken: String
    ): Single<DeliveryUserAddress> =
        apiInterface.createUserAddress(userAddress, smsToken).networkScheduler()
    fun deleteAddress(userAddressId: String): Single<ResponseBody> =
        apiInterface.deleteDeliveryAddress(userAddressId).networkScheduler()

    fun changeServiceAddress(userAddressId: String, serviceTypeCode: String) : Single<ResponseBody> =
        apiInterface.changeServiceDeliveryAddress(userAddressId, serviceTypeCode).networkScheduler()
}
