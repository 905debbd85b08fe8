/*
 * Wraps the device gateway API on the SecondaryServer Retrofit and applies networkScheduler to
 * every Single. getDeviceContext passes the reply through unchanged, while fetchDeviceContext
 * turns a non-OK result field into an error. sendDirective returns the raw body, while
 * sendDirectiveWithResult parses it, checks the result code and event name, and emits the body
 * text. Failures found inside a successful HTTP reply are raised as HttpException with code 500
 * and a NetworkError JSON body. They therefore reach callers on the same onError path as HTTP
 * failures.
 */
package com.skt.nugumobilebase.nugusdk.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.nugusdk.data.context.DeviceContextResponse
import com.skt.nugumobilebase.nugusdk.data.context.common.ResultCode
import com.skt.nugumobilebase.nugusdk.data.directive.DeviceDirectiveData
import com.skt.nugumobilebase.nugusdk.data.directive.DirectiveEventType
import com.skt.nugumobilebase.nugusdk.data.directive.DirectiveResultData
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import java.net.HttpURLConnection
import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class DeviceGatewayClient : SecondaryServer() {

    /**
     * Created once from the retrofit in place at construction. A later server reset does not
     * change this instance's base URL.
     */
    private val apiService = retrofit.create(DeviceGatewayApiService::class.java)

    /**
     * The error response carries httpCode and, as its JSON body, the serialized networkError.
     */
    fun createHttpException(httpCode: Int, networkError: NetworkError): HttpException =
        HttpException(
            Response.error<Any>(
                httpCode,
                ResponseBody.create(
                    MediaType.parse("application/json;charset=UTF-8"),
                    Gson().toJson(networkError)
                )
            )
        )

    fun getDeviceContext(deviceId: String): Single<DeviceContextResponse> =
        apiService.getDeviceContext(deviceId).networkScheduler()

    /**
     * Throwing inside map makes the Single emit onError. For example, a reply whose result is not
     * "OK" yields HttpException 500 carrying that result, resultMessage and alert.
     */
    fun fetchDeviceContext(deviceId: String): Single<DeviceContextResponse> =
        apiService.getDeviceContext(deviceId)
            .map {
                it.apply {
                    if (result != ResultCode.OK.name) {
                        createHttpException(
                            HttpURLConnection.HTTP_INTERNAL_ERROR,
                            NetworkError(
                                result,
                                resultMessage,
                                alert
                            )
                        )
                            .also {
                                throw it
                            }
                    }
                }
            }
            .networkScheduler()

    /**
     * targetId defaults to null and version to "1.0". The reply body is returned without being
     * inspected.
     */
    fun sendDirective(
        deviceId: String,
        name: String,
        namespace: String,
        targetId: String? = null,
        version: String = "1.0",
        payload: Any
    ): Single<ResponseBody> = apiService.postDirective(
        DeviceDirectiveData.createDeviceDirectiveData(
            deviceId,
            name,
            namespace,
            targetId,
            version,
            payload
        )
    ).networkScheduler()

    /**
     * Emits the raw reply text only when it passes the result-code and event-name checks below.
     */
    fun sendDirectiveWithResult(
        deviceId: String,
        name: String,
        namespace: String,
        targetId: String? = null,
        version: String = "1.0",
        payload: Any
    ): Single<String> = apiService.postDirective(
        DeviceDirectiveData.createDeviceDirectiveData(
            deviceId,
            name,
            namespace,
            targetId,
            version,
            payload
        )
    )
        .map {
            // string() consumes the body once, and also keeps that string as the emitted value.
            // The parse target is DirectiveResultData with Object as its type argument, taken from
            // DirectiveResultType.
            it.string()
                .also { body ->
                    Gson().fromJson<DirectiveResultData<Any>>(
                        body,
                        TypeToken
                            .getParameterized(
                                DirectiveResultData::class.java,
                                DirectiveResultType().type
                            )
                            .type
                    )
                        .apply {
                            // A non-OK result fails with 500 and that result as the error code.
                            if (result != ResultCode.OK.name) {
                                createHttpException(
                                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                                    NetworkError(
                                        result,
                                        resultMessage,
                                        alert
                                    )
                                ).also { throw it }
                            } else {
                                // The reported event name must be a known event type.
                                DirectiveEventType.values().find { directiveEventType ->
                                    directiveEventType.name == eventName
                                }?.let {
                                    // Leaves the outer also lambda, so the elvis throw is skipped.
                                    // With no matching name, including a null eventName, the error
                                    // carries eventName in place of the result code.
                                    return@also
                                } ?: createHttpException(
                                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                                    NetworkError(
                                        eventName,
                                        resultMessage,
                                        alert
                                    )
                                ).also { throw it }
                            }
                        }
                }
        }
        .networkScheduler()
}
