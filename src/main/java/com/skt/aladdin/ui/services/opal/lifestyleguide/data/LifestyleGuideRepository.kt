/*
 * Reads and writes the lifestyle guide through the Retrofit service. Reads that fail with the
 * server's no-guide result code succeed with the default guide instead.
 */
package com.skt.aladdin.ui.services.opal.lifestyleguide.data

import com.google.gson.Gson
import com.skt.aladdin.ui.services.opal.data.Response
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.network.NetworkClients
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.network.SecondaryServer
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException

class LifestyleGuideRepository : SecondaryServer() {
    private val service: LifestyleGuideService = retrofit.create(LifestyleGuideService::class.java)

    // A missing guide on the server is answered with the default guide instead of an error.
    private fun recoverFromHttpError(throwable: Throwable): Single<Response<LifestyleGuide>> {
        // Errors that are not HTTP errors are passed on unchanged.
        if (throwable !is HttpException) {
            return Single.error(throwable)
        }
        val response = throwable.response()

        // The result code is parsed from the JSON error body. A missing response, body or code
        // ends in an HTTP error instead.
        val errorResult =
            response?.errorBody()?.string()?.let {
                Gson().fromJson(it, NetworkError::class.java).resultCode
            } ?: return Single.error(HttpException(response))

        return when (errorResult) {
            "FAIL_LIFESTYLE_GUIDE_NO_EXIST" -> Single.just(Response("", LifestyleGuide.defaultGuide()))
            else -> Single.error(HttpException(response))
        }
    }

    fun getLifestyleGuide(): Single<LifestyleGuide> {
        // Recovery runs before map, so the default guide's Response wrapper is unwrapped just like
        // a real response.
        return service.getLifestyleGuide().onErrorResumeNext(::recoverFromHttpError).map {
            it.result
        }
    }

    /**
     * Sends the whole guide with PUT and completes without a value.
     */
    fun saveLifestyleGuide(isEnabled: Boolean, startTime: String, endTime: String): Completable = service.putLifestyleGuide(LifestyleGuide(isEnabled, startTime, endTime))
}
