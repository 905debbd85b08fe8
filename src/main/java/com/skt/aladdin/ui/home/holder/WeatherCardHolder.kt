/*
 * Binds a home-screen weather card in a RecyclerView, switching it between a loading view, a
 * failure view with a retry button, and a weather content view according to the item's load
 * status. Taps on the retry button and on the location text become ViewHolderData holding the
 * holder's adapter position and view type, and are pushed into the PublishSubject shared with the
 * adapter. Location taps are logged to analytics on the way. The factory inflates the layout and
 * hands over the subject, so click streams are subscribed once per holder in init, while bind runs
 * again each time the view is recycled.
 */
package com.skt.aladdin.ui.home.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.home.model.HomeCardWeather
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject
import io.reactivex.functions.Consumer

/**
 * 홈화면 날씨 UI
 * @see HomeCardWeather
 * 만약 날씨 정보 loading 중일때의 UI 와 에러시 UI(재시도 버튼포함) 의 UI 도 다루고 있다.
 */
class WeatherCardHolder(itemView: View,
                        holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Assigned only when bind receives HomeCardWeather data; bind reads it right after assigning
     * it.
     */
    private lateinit var homeCardWeather: HomeCardWeather

    init {
        // Subscribed once per holder. The map lambda reads adapterPosition when the click happens,
        // not when the holder is created, so the emitted position follows the item now shown in a
        // recycled view.
        itemView.findViewById<Button>(ViewIds.loadingFailedButton).singleClick()
                .map {
                    ViewHolderData(adapterPosition, itemViewType)
                }
            .subscribe(holderSubject)

        itemView.findViewById<TextView>(ViewIds.locationTextView).singleClick()
            .map {
                ViewHolderData(adapterPosition, itemViewType)
            }
            .doOnNext(ClickLogger)
            .subscribe(holderSubject)
    }

    /**
     * If the data is not HomeCardWeather, the as? cast yields null and nothing is changed, so the
     * view keeps whatever state its previous bind left.
     */
    override fun bind(item: Item<*>) {
        (item.data as? HomeCardWeather)?.let { weatherCardData ->
            homeCardWeather = weatherCardData

            // Every branch sets the visibility of loadingLayout, contentLayout and
            // statusImageView, so a recycled view does not keep the visibilities from another
            // status.
            when(homeCardWeather.homeCardWeatherStatus) {
                HomeCardWeather.LoadStatus.LOADING -> {
                    itemView.findViewById<LinearLayout>(ViewIds.loadingLayout).visibility = View.VISIBLE
                    itemView.findViewById<RelativeLayout>(ViewIds.contentLayout).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(ViewIds.statusImageView).visibility = View.INVISIBLE

                    // LOADING and FAILED share loadingLayout; they differ only in showing the
                    // progress bar or the failure text and retry button.
                    itemView.findViewById<View>(ViewIds.loadingProgressBar).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.loadingFailedTextView).visibility = View.GONE
                    itemView.findViewById<Button>(ViewIds.loadingFailedButton).visibility = View.GONE


                    itemView.findViewById<FrameLayout>(ViewIds.weatherBackgroundLayout).setBackgroundColor(Color.WHITE)
                }
                HomeCardWeather.LoadStatus.SUCCESS -> {
                    itemView.findViewById<LinearLayout>(ViewIds.loadingLayout).visibility = View.INVISIBLE
                    itemView.findViewById<RelativeLayout>(ViewIds.contentLayout).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.statusImageView).visibility = View.VISIBLE

                    with(itemView.findViewById<TextView>(ViewIds.locationTextView)) {
                        // A null grid leaves both the text and the parent's content description
                        // null.
                        text = homeCardWeather.grid?.getDisplayLocation()
                        ((parent) as FrameLayout).let {
                            it.contentDescription = homeCardWeather.grid?.getDisplayLocation()
                        }
                    }


                    itemView.findViewById<ImageView>(ViewIds.statusImageView).setImageData(homeCardWeather.skyStatusImageUrl)
                    itemView.findViewById<TextView>(ViewIds.temperatureTextView).text = itemView.context.getString(R.string.home_weather_temperature, homeCardWeather.temperature?.current)
                    itemView.findViewById<TextView>(ViewIds.maxTemperatureTextView).text = itemView.context.getString(R.string.home_weather_temperature_max, homeCardWeather.temperature?.max)
                    itemView.findViewById<TextView>(ViewIds.minTemperatureTextView).text = itemView.context.getString(R.string.home_weather_temperature_min, homeCardWeather.temperature?.min)
                    with(itemView.findViewById<TextView>(ViewIds.severeAlertsTextView)) {
                        // A null or empty alert list hides the view without clearing its old text.
                        // Otherwise the alerts are joined with ", ", so ["Heat", "Wind"] shows as
                        // "Heat, Wind".
                        homeCardWeather.severeAlerts.let { alerts ->
                            visibility = if(alerts.isNullOrEmpty()) View.GONE else View.VISIBLE

                            if(!alerts.isNullOrEmpty()) {
                                text = alerts.joinToString()
                                isSelected = true
                            }
                        }
                    }

                    itemView.findViewById<TextView>(ViewIds.rainTextView).text = itemView.context.getString(R.string.home_weather_rain, homeCardWeather.rain?.toInt())
                    itemView.findViewById<TextView>(ViewIds.dustTextView).text = itemView.context.getString(R.string.home_weather_dust, homeCardWeather.dust?.gradeString)

                    // With a null background value the color is left unchanged and keeps whatever
                    // the previous bind of this view set. A string Color.parseColor cannot read
                    // falls back to white after the exception is logged, while a value such as
                    // "#87CEEB" is applied.
                    homeCardWeather.skyStatusBackground?.let {
                        var backgroundColor = Color.WHITE

                        try { backgroundColor = Color.parseColor(it) } catch (e :Exception) { NuguLogger.logException(e) }

                        itemView.findViewById<FrameLayout>(ViewIds.weatherBackgroundLayout).setBackgroundColor(backgroundColor)
                    }
                }
                // Shows the retry button whose clicks were wired in init, so a tap sends this
                // card's position to the subject.
                HomeCardWeather.LoadStatus.FAILED -> {
                    itemView.findViewById<LinearLayout>(ViewIds.loadingLayout).visibility = View.VISIBLE
                    itemView.findViewById<RelativeLayout>(ViewIds.contentLayout).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(ViewIds.statusImageView).visibility = View.INVISIBLE

                    itemView.findViewById<View>(ViewIds.loadingProgressBar).visibility = View.GONE
                    itemView.findViewById<TextView>(ViewIds.loadingFailedTextView).visibility = View.VISIBLE
                    itemView.findViewById<Button>(ViewIds.loadingFailedButton).visibility = View.VISIBLE

                    itemView.findViewById<FrameLayout>(ViewIds.weatherBackgroundLayout).setBackgroundColor(Color.WHITE)
                }
            }
        }
    }

    class WeatherHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parentView: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): WeatherCardHolder {
            // Inflates with attachToRoot set to false, so the RecyclerView attaches the view
            // itself.
            return WeatherCardHolder(
                inflater.inflate(R.layout.holder_weather, parentView, false),
                holderSubject
            )
        }
    }

    object ClickLogger : Consumer<ViewHolderData> {
        /**
         * Ignores holderData and logs the same "home" event with the location-click label and no
         * extra parameters.
         */
        override fun accept(holderData: ViewHolderData) {
            AnalyticsTracker.logEvent("home", ClickEventLabels.WEATHER_LOCATION_CLICK.trackerName(), emptyArray())
        }

    }
}
