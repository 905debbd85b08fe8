/*
 * Shows one settings row with the app's current version and, when an update is available, an
 * update button whose taps are sent into the shared holder subject. The factory inflates the row
 * layout and builds the holder. The click stream is wired once in init, but it reads param only
 * when a tap arrives. So each tap carries whatever Parameter the latest bind stored, and bind must
 * run before the first tap.
 */
package com.skt.aladdin.ui.setting.app.version

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.setting.app.menu.AppMenuItem
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import io.reactivex.subjects.PublishSubject

class VersionHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Replaced on every bind and read only at tap time by the click mapping.
     */
    private lateinit var param : Parameter

    init {
        // Each click becomes a ViewHolderData tagged with this holder's view type, is logged as a
        // settings event, and is then forwarded to holderSubject.
        itemView.findViewById<Button>(ViewIds.btnVersionUpdate).singleClick()
            .map { ViewHolderData(holderViewType = itemViewType, holderData = param) }
            .doOnNext {
                AnalyticsTracker.logEvent("setting", ClickEventLabels.refTag021)
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? Parameter)?.run {
            param = this

            itemView.findViewById<TextView>(ViewIds.tvMenuTitle).run {
                text = this@VersionHolder.context.getString(param.menu.labelRes)
            }

            // When isNeedUpdate is null, only the title is set, and the state, button and info
            // views keep what an earlier bind left.
            param.isNeedUpdate?.also { isNeedUpdate ->
                itemView.findViewById<TextView>(ViewIds.tvVersionState).run {
                    visibility = if (isNeedUpdate) View.GONE else View.VISIBLE
                }

                itemView.findViewById<Button>(ViewIds.btnVersionUpdate).run {
                    visibility = if (isNeedUpdate) View.VISIBLE else View.GONE
                }

                // Example: with updateVersion "2.0" and currentVersion "1.5", the check-version
                // string gets "2.0" then "1.5", shown in blue, and the button takes the place of
                // the state text.
                if (isNeedUpdate) {
                    itemView.findViewById<TextView>(ViewIds.tvVersionInfo).run {
                        text = this@VersionHolder.context.getString(R.string.setting_app_menu_check_version, param.updateVersion, param.currentVersion)
                        setTextColor(ContextCompat.getColor(this@VersionHolder.context, R.color.commonTextBlue))
                    }
                } else {
                    itemView.findViewById<TextView>(ViewIds.tvVersionInfo).run {
                        text = this@VersionHolder.context.getString(R.string.setting_app_menu_latest_version)
                        setTextColor(ContextCompat.getColor(this@VersionHolder.context, R.color.commonTextGrey))
                    }

                    // Only this branch writes tvVersionState, because that view is hidden whenever
                    // an update is needed.
                    itemView.findViewById<TextView>(ViewIds.tvVersionState).run {
                        text = this@VersionHolder.context.getString(R.string.setting_app_menu_current_version, param.currentVersion)
                    }
                }

            }
        }
    }

    /**
     * @param isNeedUpdate Update 필요 상태, null이면 Version data 와 함께 VersionHolder가 생성됨, 아직 UI 업데이트 하지 않음
     */
    data class Parameter(val menu : AppMenuItem, val currentVersion : String?, val updateVersion : String?, val isNeedUpdate : Boolean?)

    class ViewHolderFactory : com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): VersionHolder {
            // With attachToRoot false, the RecyclerView attaches the view itself, while parent
            // still supplies the layout params.
            return inflater.inflate(R.layout.holder_setting_app_version, parent, false).run {
                VersionHolder(this, holderSubject)
            }
        }
    }
}
