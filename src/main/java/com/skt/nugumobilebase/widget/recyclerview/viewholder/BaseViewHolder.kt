/*
 * Base class for list view holders that provides a lazily read context, resource and dp helpers,
 * and a way to turn clicks on any child view into ViewHolderData events. Subclasses implement bind
 * to fill their views from an Item.
 */
package com.skt.nugumobilebase.widget.recyclerview.viewholder

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.ui2.doOnNext
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import org.jetbrains.anko.dip

abstract class BaseViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    protected val context by lazy {
        itemView.context
    }

    abstract fun bind(item: Item<*>)

    /**
     * Each click emits the holder's current adapterPosition and itemViewType, the clicked view's
     * id, and holderData evaluated at click time, optionally passed through onNext. Errors are
     * reported and retry resubscribes, so holderSubject never receives an error and clicks keep
     * working.
     */
    fun View.bindTo(
            holderSubject: io.reactivex.Observer<ViewHolderData>,
            holderData: (() -> Any?)? = null,
            onNext: (() -> Unit)? = null
    ) {
        singleClick()
                .map {
                    ViewHolderData(
                            adapterPosition,
                            itemViewType,
                            id,
                            holderData?.invoke()
                    )
                }
                .let { clicks ->
                    if (onNext != null) clicks.doOnNext(onNext) else clicks
                }
                .doOnError(NuguLogger::reportError)
                .retry()
                .subscribe(holderSubject)
    }

    fun dpToPx(dp: Float): Int {
        return context.dip(dp)
    }

    fun dpIntToPx(dp: Int): Int {
        return context.dip(dp)
    }

    fun getColor(@ColorRes color: Int): Int {
        return ContextCompat.getColor(context, color)
    }

    fun getString(@StringRes stringID: Int): String {
        return context.getString(stringID)
    }

    fun getFormattedString(@StringRes stringID: Int, vararg formatArgs: Any): String {
        return context.getString(stringID, *formatArgs)
    }
}
