/*
 * Binds the header row of the question list and reports clicks on four of its child views to the
 * adapter's shared PublishSubject. The factory inflates the header layout and hands it the
 * subject. The init block then subscribes each click stream once for the life of the holder, while
 * bind only changes which views are visible. Each click becomes a ViewHolderData with the current
 * adapter position, the view type, the clicked view's R.id and the last bound MyQnaTitle. Because
 * of that, bind must have run with a MyQnaTitle before a click is mapped.
 */
package com.skt.aladdin.ui.services.myqna.availability

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.myqna.model.MyQnaTitle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class MainSettingHeaderHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    /**
     * Replaced on every bind and read only inside the click mappings, so a click reports the title
     * bound at click time, not at holder creation.
     */
    private lateinit var myQnaTitle: MyQnaTitle
    /**
     * Items whose data is not a MyQnaTitle are skipped, leaving the previous visibility and title
     * untouched.
     */
    override fun bind(item: Item<*>) {
        (item.data as? MyQnaTitle)?.let { title ->
            this.myQnaTitle = title

            // Both edit layouts first follow visibleEdit; when it is true, the branch below
            // overrides them according to editMode.
            itemView.findViewById<LinearLayout>(ViewIds.historyEditLayout).visibility = if (this.myQnaTitle.visibleEdit) View.VISIBLE else View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.historyEditCompleteLayout).visibility = if (this.myQnaTitle.visibleEdit) View.VISIBLE else View.GONE
            if (this.myQnaTitle.visibleEdit) {
                // With editMode false the help button and edit layout show and the complete layout
                // hides; with editMode true this flips, so only the complete layout shows.
                itemView.findViewById<TextView>(ViewIds.helpButton).visibility = if (this.myQnaTitle.editMode) View.GONE else View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.historyEditLayout).visibility = if (this.myQnaTitle.editMode) View.GONE else View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.historyEditCompleteLayout).visibility = if (this.myQnaTitle.editMode) View.VISIBLE else View.GONE
            } else {
                // With visibleEdit false both edit layouts are already gone, so only the help
                // button remains.
                itemView.findViewById<TextView>(ViewIds.helpButton).visibility = View.VISIBLE
            }
        }
    }

    class HeaderHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): MainSettingHeaderHolder {
            // attachToRoot is false because the RecyclerView adds the row to the parent itself.
            val itemView = inflater.inflate(R.layout.my_qna_holder_main_setting_header, parent, false)
            return MainSettingHeaderHolder(itemView, holderSubject)
        }
    }

    init {
        // Each stream is tagged with its view's R.id so the subscriber can tell the four buttons
        // apart.
        itemView.findViewById<TextView>(ViewIds.helpButton).singleClick().map { ViewHolderData(adapterPosition, itemViewType, R.id.helpButton, myQnaTitle) }.subscribe(holderSubject)
        itemView.findViewById<TextView>(ViewIds.editToggleButton).singleClick().map { ViewHolderData(adapterPosition, itemViewType, R.id.editToggleButton, myQnaTitle) }.subscribe(holderSubject)
        itemView.findViewById<TextView>(ViewIds.historyEditCompleteTextView).singleClick().map { ViewHolderData(adapterPosition, itemViewType, R.id.historyEditCompleteTextView, myQnaTitle) }.subscribe(holderSubject)
        itemView.findViewById<TextView>(ViewIds.historyDeleteAllTextView).singleClick().map { ViewHolderData(adapterPosition, itemViewType, R.id.historyDeleteAllTextView, myQnaTitle) }.subscribe(holderSubject)
    }

}
