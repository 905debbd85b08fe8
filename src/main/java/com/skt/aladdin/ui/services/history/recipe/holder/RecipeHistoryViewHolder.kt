/*
 * Shows one recipe history row and exposes its tap targets through the adapter's shared subject.
 * The constructor binds three views to holderSubject. bind fills in the title, ingredients and
 * date and toggles the edit-mode views. onAttach and onDetach add and clear the click subscription
 * on the delete icon. The nested factory inflates the row layout and builds the holder.
 */
package com.skt.aladdin.ui.services.history.recipe.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.history.recipe.model.RecipeHistory
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/*
 * ViewHolder to show history item
 */
class RecipeHistoryViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView), RecyclerViewLifecycle {

    private lateinit var history: RecipeHistory
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Views get a property reference rather than a value, so a later read sees whichever history
     * the latest bind stored as the holder is recycled.
     */
    init {
        (itemView.findViewById<TextView>(ViewIds.contentSource)).bindTo(holderSubject, ::history)
        (itemView.findViewById<LinearLayout>(ViewIds.swipeDeleteLayout)).bindTo(holderSubject, ::history)
        (itemView.findViewById<RelativeLayout>(ViewIds.contentsLayout)).bindTo(holderSubject, ::history)
    }

    override fun bind(item: Item<*>) {
        // Items whose data is not a RecipeHistory leave the views unchanged.
        val data = item.data as? RecipeHistory ?: return

        history = data
        itemView.findViewById<TextView>(ViewIds.wordTextView).text = data.recipe?.title
        // Ingredients show as one comma-separated line, such as "salt, egg"; a missing recipe or
        // list gives null text.
        itemView.findViewById<TextView>(ViewIds.contentsTextView).text = data.recipe?.mandatoryIngredients?.joinToString(", ")
        itemView.findViewById<TextView>(ViewIds.dateTextView).text = data.createdDate?.substring(0, 16)
        // Edit mode shows the delete icon and hides the left margin and source label, and normal
        // mode reverses all three.
        itemView.findViewById<ImageView>(ViewIds.prevDeleteImageView).visibility =
            if (data.isEditMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
        itemView.findViewById<View>(ViewIds.leftMargin).visibility =
            if (data.isEditMode) {
                View.GONE
            } else {
                View.VISIBLE
            }
        itemView.findViewById<TextView>(ViewIds.contentSource).visibility =
            if (data.isEditMode) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    override fun onAttach() {
        // Tapping the delete icon opens the swipe layout with animation.
        itemView.findViewById<ImageView>(ViewIds.prevDeleteImageView).singleClick().subscribe {
            itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout).open(true)
        }.addTo(disposables)
    }

    override fun onDetach() {
        // clear disposes the subscription but keeps the container usable for the next onAttach.
        disposables.clear()
    }

    /*
     * It returns RecipeHistoryViewHolder for item view
     */
    class RecipeHistoryViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): RecipeHistoryViewHolder {
            // attachToRoot is false because the RecyclerView adds the view itself.
            val itemView = inflater.inflate(R.layout.recipe_holder_history_item, parent, false)
            return RecipeHistoryViewHolder(itemView, holderSubject)
        }
    }
}
