/*
 * Serializable report holding one NetworkQuality, which stays GOOD until setQuality replaces it.
 */
package app.call.model

import java.io.Serializable

/**
 * QualityReport
 */
class QualityReport : Serializable {
    private var quality: NetworkQuality = NetworkQuality.GOOD

    fun setQuality(quality: NetworkQuality) {
        this.quality = quality
    }
}
