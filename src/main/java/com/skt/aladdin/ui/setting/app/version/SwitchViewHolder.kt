/*
 * Row view holder showing a title and an on/off switch for the push setting. bind writes a
 * Parameter into the views while the switch listener is muted. When the user toggles the switch,
 * the new checked state goes into the shared subject as ViewHolderData and an analytics click
 * event is logged. The nested factory inflates the on/off layout.
 */
package com.skt.aladdin.ui.setting.app.version

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.skt.aladdin.R
import com.skt.aladdin.ui.setting.app.menu.AppMenuItem
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class SwitchViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    private lateinit var parameter: Parameter
    // Off while bind() sets the switch, so that only user changes are reported
    private var listenerEnabled = false

    init {
        itemView.findViewById<SwitchCompat>(R.id.swRight).setOnCheckedChangeListener { _, isChecked ->
            if (listenerEnabled) {
                // The payload is the Boolean checked state, not the Parameter.
                holderSubject.onNext(ViewHolderData(holderPosition = adapterPosition, holderViewType = itemViewType, holderData = isChecked))
                AnalyticsTracker.logEvent("setting", ClickEventLabels.clickTag07)
            }
        }
    }

    override fun bind(item: Item<*>) {
        // Muting happens before the cast, so data that is not a Parameter leaves the listener off
        // until a later successful bind.
        listenerEnabled = false
        (item.data as? Parameter)?.let { parameter ->
            this.parameter = parameter
            itemView.findViewById<TextView>(R.id.tvMenuTitle).text = context.getString(parameter.menu.labelRes)
            // Changing isChecked here can fire the listener, but it is muted, so no event is sent.
            itemView.findViewById<SwitchCompat>(R.id.swRight).isChecked = parameter.isReceivedPush
            // Re-enabled only after the views show the bound state.
            listenerEnabled = true
        }
    }

    /**
     * Defaults are the PUSH entry with the switch on, as used for the placeholder row.
     */
    data class Parameter(
            val menu: AppMenuItem = AppMenuItem.PUSH,
            val isReceivedPush: Boolean = true
    )

    /**
     * Inflates the on/off layout without attaching it and passes the shared subject to the new
     * holder.
     */
    class SwitchViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
                inflater: LayoutInflater,
                parent: ViewGroup,
                holderSubject: PublishSubject<ViewHolderData>
        ): SwitchViewHolder =
                SwitchViewHolder(inflater.inflate(R.layout.holder_setting_common_onoff, parent, false), holderSubject)
    }
}
