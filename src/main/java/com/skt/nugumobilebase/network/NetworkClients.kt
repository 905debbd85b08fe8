/*
 * Shared factory for Retrofit instances. Each one gets the single OkHttp client from
 * HttpClientHolder, a Gson built with AnnotationExclusionStrategy, and RxJava2 call adapters.
 * resetServerUrl passes a key on to the three server holders.
 */
package com.skt.nugumobilebase.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

abstract class NetworkClients {

    companion object {

        /**
         * Reading HttpClientHolder.client here triggers its lazy build when this companion is
         * initialized.
         */
        val httpClient: OkHttpClient = HttpClientHolder.client

        val gson: Gson =
            GsonBuilder().apply { setExclusionStrategies(AnnotationExclusionStrategy()) }.create()

        /** Forwards [fromKey] to every server client so each can rebuild its Retrofit instance. */
        fun resetServerUrl(fromKey: String) {
            // Each holder checks the key by itself, so the call order does not matter.
            SecondaryServer.onEvent(fromKey)
            MainServer.onEvent(fromKey)
            TertiaryServer.onEvent(fromKey)
        }

        /**
         * With the defaults, callers pass only the base URL. Retrofit rejects a base URL whose
         * path does not end in '/'.
         */
        fun create(
            targetBaseUrl: String,
            targetHttpClient: OkHttpClient = httpClient,
            targetGson: Gson = gson
        ): Retrofit =
            Retrofit.Builder().baseUrl(targetBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(targetGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(targetHttpClient)
                .build()
    }
}
