/*
 * Merges a slide-show time and a photo list into one pair after Singles.zip. The pair holds the
 * interval in seconds, which falls back to the device default when no interval is set, and the
 * unchanged photos.
 */
package com.skt.aladdin.ui.setting.device.theme.network

import com.skt.aladdin.ui.setting.device.theme.network.model.ThemePhotos
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemeSlideShowTime
import io.reactivex.functions.Function

/**
 *
 * 슬라이드 쇼 시간과 이미지 조회를 묶어주기 위한 변환 클래스
 *
 */
object SlideShowTimeMapper : Function<Pair<ThemeSlideShowTime, ThemePhotos>, Pair<Int, ThemePhotos>> {

    override fun apply(t: Pair<ThemeSlideShowTime, ThemePhotos>): Pair<Int, ThemePhotos> {
        return t.let {
            Pair(it.first.intervalInSeconds?.toInt() ?: it.first.defaultIntervalInSeconds, it.second)
        }
    }

}
