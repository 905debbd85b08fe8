package com.skt.nugumobilebase.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.skt.nugumobilebase.LayoutIds
import com.skt.nugumobilebase.ViewIds
import com.skt.nugumobilebase.ui2.singleClicks
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData

class LoadingFailedViewHolder(itemView: View) : BaseViewHolder(itemView), RecyclerViewLifecycle {

    private var retryCallback: (() -> Unit)? = null
    private val compositeDisposable by lazy { i.a.y.a() } // Lazy-init on first use

    override fun bind(item: Item<*>) {
        (item.data as? (() -> Unit))?.let {
            retryCallback = it
        }
    }

    override fun onAttach() {
        itemView.findViewById<Button>(ViewIds.loadingFailedButton)
            .singleClicks()
            .C {
                // Read at click time, so a rebind after attach still triggers the latest callback.
                retryCallback?.invoke()
            }
            .let { i.a.f0.g_2.j(it, NuguLogger.instance::reportError, null, null, 6, null) }
            .let { i.a.f0.a.a(it, compositeDisposable) }
    }

    /**
     * Pairs with onAttach, which adds a button subscription to compositeDisposable on every
     * attach.
     */
    override fun onDetach() {
        compositeDisposable.d()
    }
    class LoadingFailedFactory : ViewHolderFactory {
        private val layoutId = LayoutIds.loadingFailed

        override fun createViewHolder(
                inflater: LayoutInflater,
                parent: ViewGroup,
                holderSubject: i.a.h0.b<ViewHolderData>
        ): BaseViewHolder {
            // holderSubject goes unused. Retry is wired through the bind data instead.
            return LoadingFailedViewHolder(inflater.inflate(layoutId, parent, false))
        }
    }
}
