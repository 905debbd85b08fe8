/*
 * View holder for a loading-failed row whose button runs a retry callback taken from the bound
 * item. bind stores the callback, onAttach subscribes to button clicks and onDetach clears the
 * subscriptions, so attach and detach must alternate or a single click would run the callback more
 * than once.
 */
package com.skt.nugumobilebase.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.skt.nugumobilebase.LayoutIds
import com.skt.nugumobilebase.ViewIds
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData

class LoadingFailedViewHolder(itemView: View) : BaseViewHolder(itemView), RecyclerViewLifecycle {

    private var retryCallback: (() -> Unit)? = null
    private val compositeDisposable by lazy { io.reactivex.disposables.CompositeDisposable() } // Lazy-init on first use

    override fun bind(item: Item<*>) {
        (item.data as? (() -> Unit))?.let {
            retryCallback = it
        }
    }

    override fun onAttach() {
        itemView.findViewById<Button>(ViewIds.loadingFailedButton)
            .singleClick()
            .doOnNext {
                retryCallback?.invoke()
            }
            .let { it.subscribe({}, NuguLogger::reportError) }
            .let { compositeDisposable.add(it) }
    }

    override fun onDetach() {
        // clear disposes the click subscription but keeps the container usable for the next
        // onAttach.
        compositeDisposable.clear()
    }
    class LoadingFailedFactory : ViewHolderFactory {
        private val layoutId = LayoutIds.loadingFailed

        override fun createViewHolder(
                inflater: LayoutInflater,
                parent: ViewGroup,
                holderSubject: io.reactivex.subjects.PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // holderSubject is not used here; button clicks go to the retry callback instead.
            return LoadingFailedViewHolder(inflater.inflate(layoutId, parent, false))
        }
    }
}
