/*
 * Fills a list with the slide-show interval choices held by ThemeSlideShowViewModel and marks
 * which one is selected. Each value of the view model's time rebuilds every row. A later savedTime
 * value only moves the selection flag among the existing rows. Both paths end with a full redraw.
 */
package com.skt.aladdin.ui.setting.device.theme.slideshow.adapter

import com.skt.aladdin.ui.setting.device.theme.network.model.ThemeSlideShowTime
import com.skt.aladdin.ui.setting.device.theme.slideshow.ThemeSlideShowViewModel
import com.skt.aladdin.ui.setting.device.theme.slideshow.viewholder.SlideShowTimeHolder
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class SlideShowTimeAdapter(delegation: ViewModelHolder<ThemeSlideShowViewModel>) : LifecycleAdapter<SlideShowHolderType, ThemeSlideShowViewModel>(delegation) {
    init {
        delegation.viewModel.run {
            // Null emissions are ignored, so the list keeps its last contents.
            this@SlideShowTimeAdapter.observe(time) { it?.let(this@SlideShowTimeAdapter::setSlideShowTimeList) }
            this@SlideShowTimeAdapter.observe(savedTime) { it?.let(this@SlideShowTimeAdapter::updateSlideShowTimeSelect) }
        }
    }

    override fun createCreators(): Array<out ItemKinds> = SlideShowHolderType.values()

    private fun setSlideShowTimeList(time: ThemeSlideShowTime) {
        this.dataSet.clear()

        // A missing current interval falls back to the default. For example, intervals 10, 30 and
        // 60 with a null interval and a default of 30 select only the 30 row.
        val intervalInSeconds: Int = time.intervalInSeconds ?: time.defaultIntervalInSeconds

        time.intervalsInSeconds.forEach { slideShowTime ->
            this.dataSet.addItem(SlideShowHolderType.THEME_SLIDE_SHOW,
                    SlideShowTimeHolder.Parameter(time = slideShowTime, isSelected = slideShowTime == intervalInSeconds))
        }
        this.notifyDataSetChanged()
    }

    private fun updateSlideShowTimeSelect(time: Int) {
        this.dataSet.getDataByKind(SlideShowHolderType.THEME_SLIDE_SHOW).run {
            // With no rows yet, such as when savedTime arrives before any time value, nothing is
            // changed or redrawn.
            if (this.isNotEmpty()) {
                this.filterIsInstance<SlideShowTimeHolder.Parameter>().forEach {
                    it.isSelected = it.time == time
                }
                this@SlideShowTimeAdapter.notifyDataSetChanged()
            }
        }
    }

}
