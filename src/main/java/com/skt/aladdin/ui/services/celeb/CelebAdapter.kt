/*
 * Builds the row list for a single celeb tab: alarm or voice rows followed by one trailing
 * settings row, then hands it to the base adapter's submitList. Each view type reports its layout
 * resource id as its type id.
 */
package com.skt.aladdin.ui.services.celeb

import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.celeb.model.CelebAlarm
import com.skt.aladdin.ui.services.celeb.model.CelebSettings
import com.skt.aladdin.ui.services.celeb.model.CelebVoice
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter

class CelebAdapter(lifecycleOwner: LifecycleOwner, viewModel: CelebViewModel) : BindingAdapter(lifecycleOwner, viewModel) {

    enum class CelebViewType(@LayoutRes private val layoutId: Int) : BindingAdapter.ViewType {
        CELEB_VOICE(R.layout.celeb_holder_voice_item),
        CELEB_ALARM(R.layout.celeb_holder_alarm_item),
        CELEB_SETTINGS(R.layout.celeb_holder_settings_item);

        /**
         * Returns the layout id, so the three types get distinct ids only while their layouts are
         * distinct resources.
         */
        override fun typeId(): Int {
            return layoutId
        }
    }

    /**
     * Builds a fresh list on each call, so earlier rows are replaced, not appended. With an empty
     * alarm list, the result still holds the one settings row.
     */
    fun submitAlarms(alarms: List<CelebAlarm>, settings: CelebSettings) {
        val builder = BindingAdapter.Builder()
        builder.addAll(CelebViewType.CELEB_ALARM, alarms)
        builder.add(CelebViewType.CELEB_SETTINGS, settings)
        submitList(builder.getItems())
    }

    /**
     * Has the same shape as submitAlarms but with voice rows, and the settings row again comes
     * after all of them.
     */
    fun submitVoices(voices: List<CelebVoice>, settings: CelebSettings) {
        val builder = BindingAdapter.Builder()
        builder.addAll(CelebViewType.CELEB_VOICE, voices)
        builder.add(CelebViewType.CELEB_SETTINGS, settings)
        submitList(builder.getItems())
    }
}
