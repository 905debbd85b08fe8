/*
 * Renders one text command row and reports what the user does with it. The factory inflates
 * holder_text_command and passes in the shared PublishSubject. init wires three click streams into
 * that subject once per holder, and bind later fills the views and stores the bound TextCommand.
 * Each emission is built at click time, so it carries the current adapter position and whichever
 * command was bound last.
 */
package com.skt.aladdin.ui.textcommand.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.text.HtmlCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.textcommand.model.TextCommand
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class TextCommandHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    class TextCommandHolderFactory : ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ) =
            TextCommandHolder(
                inflater.inflate(
                    R.layout.holder_text_command,
                    parent,
                    false
                ), holderSubject
            )
    }

    // Favorite toggle, delete button and row clicks are published to the holder subject
    init {
        // The toggle and delete events carry the clicked view's id so a subscriber can tell them
        // apart. The row click passes no id and relies on ViewHolderData's default.
        itemView.findViewById<ToggleButton>(ViewIds.favoriteToggle).singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, itemView.findViewById<ToggleButton>(ViewIds.favoriteToggle).id, data) }
            .subscribe(holderSubject)

        itemView.findViewById<Button>(ViewIds.deleteButton).singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, itemView.findViewById<Button>(ViewIds.deleteButton).id, data) }
            .subscribe(holderSubject)

        itemView.singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, holderData = data) }
            .subscribe(holderSubject)
    }

    /**
     * This lateinit field is read only inside the click mappers, so bind must have run before any
     * click is mapped.
     */
    private lateinit var data: TextCommand

    override fun bind(item: Item<*>) {
        (item.data as? TextCommand)?.let {
            // Stored first so later clicks refer to this item even though the holder is reused for
            // other rows.
            data = it
            itemView.findViewById<TextView>(ViewIds.titleTextView).text = HtmlCompat.fromHtml(
                getFormattedString(
                    R.string.text_command_voice_sentence_wrapper,
                    it.textCommand
                ), HtmlCompat.FROM_HTML_MODE_LEGACY, null, null
            )

            // Favorites hide the date. Other rows show it, with an empty string when
            // getDisplayDate returns null.
            if (it.isFavorite) {
                itemView.findViewById<TextView>(ViewIds.dateTextView).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(ViewIds.dateTextView).apply {
                    visibility = View.VISIBLE
                    text = it.getDisplayDate().orEmpty()
                }
            }

            // Set on every bind so a recycled toggle never keeps the previous item's checked
            // state.
            itemView.findViewById<ToggleButton>(ViewIds.favoriteToggle).isChecked = it.isFavorite
        }
    }
}
