/*
 * Applies a fixed setup to a TMapView (API key, HTTPS, language, icons, zoom 15, map type), keeps
 * tracking on unless disableTracking is true, and returns the same view.
 */
package com.skt.aladdin.ui.navigation.search

import com.skt.Tmap.TMapView

class TMapViewConfigurer {
    companion object {
        fun configureMap(tmapView: TMapView, disableTracking: Boolean = false): TMapView {
            tmapView.setSKTMapApiKey("YOUR_TMAP_API_KEY")
            tmapView.setHttpsMode(true)
            tmapView.setLanguage(0)
            tmapView.setIconVisibility(true)
            tmapView.setZoomLevel(15)
            tmapView.setMapType(0)
            tmapView.setTrackingMode(!disableTracking)
            return tmapView
        }
    }
}
