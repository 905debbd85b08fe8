// Stand-in for the T map SDK's map view, point, POI, address, marker and map-data (search and
// geocoding) classes: an outside library that no registry serves, and a renderer. The view draws
// nothing and keeps its centre, zoom, location mark and settings. Places come from the stand-in
// server (the host the system property `nugu.server` names, path /tmap/pois: a list of
// {name, address, latitude, longitude}); with no server there are none.
package com.skt.Tmap

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.gson.JsonParser
import java.net.URL

class TMapPoint(val latitude: Double, val longitude: Double)

class TMapPOIItem(val name: String, val address: String, val point: TMapPoint) {
    /** The full address that a reverse lookup writes in. */
    var fullAddress: String = ""
}

class TMapAddressInfo(val fullAddress: String)

class TMapMarkerItem {
    var point: TMapPoint? = null
    var name: String? = null
}

class TMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var centerPoint = TMapPoint(0.0, 0.0)
        private set
    var locationPoint: TMapPoint? = null
        private set
    var zoomLevel = 0
        private set
    var trackingMode = false
        private set

    /**
     * These five setters ignore their argument, unlike the SDK, where the key authorises map
     * access and the others change how the map is fetched or drawn.
     */
    fun setSKTMapApiKey(key: String) = Unit
    fun setHttpsMode(https: Boolean) = Unit
    fun setLanguage(language: Int) = Unit
    fun setIconVisibility(visible: Boolean) = Unit
    fun setMapType(type: Int) = Unit
    fun setZoomLevel(level: Int) { zoomLevel = level }
    fun setTrackingMode(tracking: Boolean) { trackingMode = tracking }
    fun setCenterPoint(longitude: Double, latitude: Double) { centerPoint = TMapPoint(latitude, longitude) }
    fun setLocationPoint(longitude: Double, latitude: Double, animate: Boolean) { locationPoint = TMapPoint(latitude, longitude) }
}

class TMapData {
    interface AddressListener {
        fun onAddress(addressInfo: TMapAddressInfo)
    }

    private fun places(): List<TMapPOIItem> {
        val host = System.getProperty("nugu.server") ?: return emptyList()
        val root = JsonParser.parseString(URL("$host/tmap/pois").readText())
        return root.asJsonArray.map { it.asJsonObject }.map {
            TMapPOIItem(it["name"].asString, it["address"].asString, TMapPoint(it["latitude"].asDouble, it["longitude"].asDouble))
        }
    }

    /** The address of the known place nearest to the point (empty without places); blocking. */
    fun findAddress(latitude: Double, longitude: Double, addressType: String): TMapAddressInfo =
        nearest(latitude, longitude) ?: TMapAddressInfo("")

    /**
     * Picks the known place with the smallest squared difference in degrees, not ground distance,
     * where the SDK reverse-geocodes the point itself: from (37.5, 127.0), a place at (37.6,
     * 127.0) scores 0.01 and beats one at (37.5, 127.2), which scores 0.04.
     */
    private fun nearest(latitude: Double, longitude: Double): TMapAddressInfo? =
        places().minByOrNull { (it.point.latitude - latitude) * (it.point.latitude - latitude) + (it.point.longitude - longitude) * (it.point.longitude - longitude) }
            ?.let { TMapAddressInfo(it.address) }

    fun findAddress(latitude: Double, longitude: Double, addressType: String, listener: (TMapAddressInfo?) -> Unit) =
        Thread { listener(runCatching { nearest(latitude, longitude) }.getOrNull()) }.start()

    fun findAddress(latitude: Double, longitude: Double, addressType: String, listener: AddressListener) =
        findAddress(latitude, longitude, addressType) { info: TMapAddressInfo? -> info?.let(listener::onAddress) }

    /** The places whose name holds [name]. */
    fun findPoisByName(name: String, listener: (ArrayList<TMapPOIItem>) -> Unit) =
        Thread { listener(ArrayList(runCatching { places() }.getOrDefault(emptyList()).filter { name in it.name })) }.start()

    /** The names of the places that hold [word]: the search hints. */
    fun findKeywords(word: String, listener: (ArrayList<String>) -> Unit) =
        findPoisByName(word) { pois -> listener(ArrayList(pois.map { it.name })) }
}
