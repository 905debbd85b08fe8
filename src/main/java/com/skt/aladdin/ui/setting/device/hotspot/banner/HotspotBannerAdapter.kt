/*
 * Shows one ViewPager page per banner type, inflating that type's layout into the container and
 * removing the view again when the pager destroys the page. Only the usage page wires a button:
 * its clicks are pushed into a private subject, and callers receive them through bannerObservable
 * on the Android main thread. Page order follows the enum's declaration order, so typeCode and
 * position line up.
 */
package com.skt.aladdin.ui.setting.device.hotspot.banner

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager.widget.PagerAdapter
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui2.singleClick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class HotspotBannerAdapter : PagerAdapter() {
    private val types = HotspotBannerType.values().toList()

    /**
     * Only this adapter emits into the subject; outside code subscribes through bannerObservable
     * instead.
     */
    private val bannerSubject = PublishSubject.create<HotspotBannerType>()
    val bannerObservable = bannerSubject.observeOn(AndroidSchedulers.mainThread())

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return types.size
    }

    override fun getItemPosition(`object`: Any): Int {
        if (`object` !is View) return POSITION_NONE

        // A tag that is not one of the banner types gives -1, which becomes POSITION_NONE.
        return types.indexOf(`object`.tag).takeIf { index -> index != -1 }
            ?: POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Matches the pager position against typeCode, so position 2 yields USAGE; a position with
        // no matching code falls back to INFO.
        val bannerType = types.firstOrNull { type -> type.typeCode == position }
            ?: HotspotBannerType.INFO

        return View.inflate(container.context, bannerType.layoutRes, null).apply {
            container.addView(this)

            when (bannerType) {
                HotspotBannerType.INFO -> {
                }
                HotspotBannerType.PRICE -> {
                }
                HotspotBannerType.USAGE -> {
                    // Each click passed through singleClick emits USAGE to bannerObservable
                    // subscribers.
                    findViewById<Button>(R.id.btnHotspotBannerSystemSetting).singleClick().subscribe {
                        bannerSubject.onNext(bannerType)
                    }
                }
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as ViewGroup)
    }

    /**
     * typeCode equals each constant's declaration index, which instantiateItem relies on.
     */
    enum class HotspotBannerType(val typeCode: Int, val layoutRes: Int) {
        INFO(0, R.layout.layout_hotspot_banner_info),
        PRICE(1, R.layout.layout_hotspot_banner_price),
        USAGE(2, R.layout.layout_hotspot_banner_usage)
    }
}
