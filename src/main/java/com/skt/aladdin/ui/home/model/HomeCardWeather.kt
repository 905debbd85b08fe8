/*
 * Holds a weather snapshot for a home card, with every data field nullable and defaulting to null
 * so absent values stay null.
 */
package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class HomeCardWeather(
    val dust: Dust? = null,
    val forecastDate: String? = null,
    val grid: Grid? = null,
    val rain: Float? = null,
    val rainType: String? = null,
    val skyStatus: String? = null,
    val skyStatusImageUrl: String? = null,
    val skyStatusBackground: String? = null, // png 의 배경색상
    val temperature: Temperature? = null,
    val severeAlerts: List<String>? = null,
    @field:ServerQualifier val homeCardWeatherStatus: LoadStatus = LoadStatus.SUCCESS
) {

    /**
     * Card load state; it is SUCCESS by default, so LOADING or FAILED must be passed explicitly.
     */
    @ServerQualifier
    enum class LoadStatus {
        LOADING,
        SUCCESS,
        FAILED
    }
}
