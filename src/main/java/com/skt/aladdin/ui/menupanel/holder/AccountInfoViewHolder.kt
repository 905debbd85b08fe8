/*
 * Shows the account row in the menu panel: the user name with a suffix, shortened to fit its
 * container, and a stat button that can be shown or hidden. The constructor turns the click
 * streams of four views into ViewHolderData events, tagged with the holder's view type and a view
 * id, and pushes them into the shared holderSubject. Only the stat-button event carries the bound
 * AccountInfo. bind must run before that button is clicked, because accountInfo is lateinit and is
 * read when the click happens.
 */
package com.skt.aladdin.ui.menupanel.holder

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.menupanel.model2.AccountInfo
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

class AccountInfoViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    init {

        itemView.findViewById<Button>(ViewIds.nuguOpalStatButton).run {
            this.singleClick().map {
                // accountInfo is read when the click happens, not when the holder is constructed,
                // so each event carries whatever bind last stored.
                ViewHolderData(holderViewType = itemViewType, holderViewId = R.id.nuguOpalStatButton, holderData = accountInfo)
            }.subscribe(holderSubject)
        }

        itemView.findViewById<Button>(ViewIds.purchaseListButton).run {
            this.singleClick().map {
                ViewHolderData(holderViewType = itemViewType, holderViewId = R.id.purchaseListButton)
            }.subscribe(holderSubject)
        }

        itemView.findViewById<Button>(ViewIds.ticketButton).run {
            this.singleClick().map {
                ViewHolderData(holderViewType = itemViewType, holderViewId = R.id.ticketButton)
            }.subscribe(holderSubject)
        }

        itemView.findViewById<TextView>(ViewIds.userNameTextView).run {
            this.singleClick().map {
                ViewHolderData(holderViewType = itemViewType, holderViewId = R.id.userNameTextView)
            }.doOnNext {
                // A tap on the name logs an analytics event before the event is forwarded to
                // holderSubject.
                AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.menuPanelUserName())
            }.subscribe(holderSubject)
        }
    }

    /**
     * 텍스트가 영역을 넘으면 ellipsize 처리
     */
    private fun TextView.ellipsizeText(text: String, suffix: String, ellipsis: String, containerWidth: (() -> Int)?) {
        // post delays the work until after layout, so that width and the container's measuredWidth
        // hold real values.
        post {
            // The containerWidth lambda takes priority. The TextView's own width is used only when
            // no lambda is passed.
            val maxWidth = containerWidth?.invoke() ?: width
            var display = text
            var fullText = "$display$suffix"

            // The loop removes one character per pass and rebuilds the text as display + ellipsis
            // + suffix. For example, if about 6 equal-width characters fit, "ABCDEFG" with suffix
            // "X" gives "ABCDEFGX" (8), then "ABCDEF...X" (10), and so on down to "AB...X" (6),
            // which fits. If display becomes empty, the loop stops and leaves ellipsis + suffix
            // even when that is still too wide.
            while (paint.measureText(fullText) > maxWidth) {
                display = display.dropLast(1)
                fullText = "$display${ellipsis}$suffix"
                if (display.isEmpty()) break
            }

            this.text = fullText
        }
    }

    override fun bind(item: Item<*>) {
        (item.data as? AccountInfo)?.let {
            // Stored for the stat-button click event built in init.
            accountInfo = it
            it.userName.let { userName ->
                val suffix: String =
                    itemView.context.getString(R.string.menu_panel_account_info_user_name)
                itemView.findViewById<TextView>(ViewIds.userNameTextView)
                    .apply {
                        // The name is fitted to the width of the whole name container, not to the
                        // width of the TextView.
                        ellipsizeText(text = userName, suffix = suffix, ellipsis = "...") {
                            itemView.findViewById<LinearLayout>(ViewIds.layerAccountName).measuredWidth
                        }
                    }
                itemView.findViewById<TextView>(ViewIds.userNameTextView).run {
                    // The content description uses the full name plus suffix, so screen readers
                    // hear the name even when the visible text is shortened.
                    contentDescription = "$userName$suffix"
                }
            }

            it.showOpalStatButton.let {  showOpalStatButton ->
                itemView.findViewById<Button>(ViewIds.nuguOpalStatButton)
                    .apply {
                        visibility = if (showOpalStatButton) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                // The button's bar follows the button's visibility. GONE removes both from the
                // layout rather than only hiding them.
                itemView.findViewById<View>(ViewIds.nuguOpalStatButtonBar).visibility = if (showOpalStatButton) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Set only in bind, and read by the stat-button click mapping.
     */
    private lateinit var accountInfo: AccountInfo

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches holder views itself.
     */
    class AccountInfoViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater, parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return AccountInfoViewHolder(
                inflater.inflate(R.layout.holder_menu_account_info, parent, false),
                holderSubject
            )
        }
    }
}
