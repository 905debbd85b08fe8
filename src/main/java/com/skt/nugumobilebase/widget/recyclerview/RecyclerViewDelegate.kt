/*
 * Holds the scroll behavior shared by the base list views. Each scroll emission runs the load-more
 * check and refreshes the app bar shadow. detach disposes those subscriptions and, unless a
 * StickyLayoutManager is set, removes the adapter. Load-more and the two-step scroll work only
 * with LinearLayoutManager or its subclasses.
 */
package com.skt.nugumobilebase.widget.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.skt.nugumobilebase.ViewIds
import com.skt.nugumobilebase.ui2.scroll
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

internal class RecyclerViewDelegate(val recyclerView: RecyclerView) {

    private val scrollObservable by lazy { recyclerView.scroll() }
    private var loadMoreAction: (() -> Unit)? = null
    private val disposables = CompositeDisposable()
    var shadowEnabled: Boolean = true

    fun attachScrollListener() {
        scrollObservable
            .doOnNext {
                loadMoreAction?.invoke()
                // The app bar is looked up from the root view on every emission, and
                // canScrollVertically(-1) is false only at the top. With shadowEnabled false the
                // app bar is left untouched.
                recyclerView.rootView.findViewById<CommonAppBarLayout>(ViewIds.appBarLayout)
                    ?.takeIf { shadowEnabled }
                    ?.updateShadowVisibility(recyclerView.canScrollVertically(-1))
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(disposables)
    }

    fun detach() {
        disposables.clear()
        if (recyclerView.layoutManager !is StickyLayoutManager) {
            recyclerView.adapter = null
        }
    }

    fun scrollToTop(isAnimation: Boolean) {
        val layoutManager = recyclerView.layoutManager

        if (!isAnimation) {
            // no animation
            recyclerView.scrollToPosition(0)
        } else {
            val firstVisibleItemPosition =
                (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1

            // Jump near the top first so the smooth scroll stays short
            if (firstVisibleItemPosition > 5) {
                recyclerView.scrollToPosition(2)
            }

            recyclerView.smoothScrollToPosition(0)
        }
    }

    fun setLoadMoreListener(
        action: () -> Unit,
        predicate: () -> Boolean,
        loadFactor: Int
    ) {
        loadMoreAction = {
            (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                if (it.childCount > 0) {
                    val lastViewPosition = it.findLastVisibleItemPosition()
                    val itemCount = recyclerView.adapter?.itemCount ?: 0
                    // With 20 items and loadFactor 5, action fires once the last visible position
                    // is 15 or more; lists of 5 items or fewer never trigger it.
                    if (itemCount > loadFactor &&
                        (itemCount - loadFactor <= lastViewPosition) &&
                        predicate()
                    ) {
                        action()
                    }
                }
            }
        }
    }
}
