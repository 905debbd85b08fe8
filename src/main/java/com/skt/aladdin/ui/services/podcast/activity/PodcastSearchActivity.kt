/*
 * Runs podcast keyword search on top of BaseSearchActivity. A submitted keyword goes through
 * search, which logs the query and asks PodcastViewModel for results. Observers then push
 * progress, errors, totals and result lists back into the views. A new keyword clears the old
 * state first, while scrolling to the end asks for more of the stored searchKeyword without
 * clearing. Emptying the search field swaps back to the keyword list and clears the same state,
 * and tapping a result opens PodcastDetailActivity.
 */
package com.skt.aladdin.ui.services.podcast.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible

import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.podcast.viewmodel.PodcastViewModel
import com.skt.aladdin.ui.podcast.home.PodcastHomeAdapter
import com.skt.aladdin.ui.services.common.search.BaseSearchActivity
import com.skt.aladdin.ui.services.podcast.data.PodcastInfo
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter

import io.reactivex.rxkotlin.addTo

import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer

class PodcastSearchActivity : BaseSearchActivity() {

    val viewModel: PodcastViewModel by viewModel()
    /**
     * Created once on first use and returned by createAdapter, so the click subscription is made
     * only once and lasts until destroyDisposables is cleared.
     */
    private val searchAdapter by lazy {
        PodcastHomeAdapter().apply {
            holderChanges
                .subscribe {
                    (it.holderData as? PodcastInfo)?.let { data ->
                        startActivity(Intent(this@PodcastSearchActivity, PodcastDetailActivity::class.java).apply {
                            putExtra("data", data)
                        })

                        AnalyticsTracker.logEvent(
                            "audio_service",
                            ClickEventLabels.podcastSearchResultClick(),
                            arrayOf<Any>(data.title ?: "")
                        )
                    }
                }.addTo(destroyDisposables)
        }
    }
    /**
     * Keyword of the latest search; load-more sends it again, and each result item is stamped with
     * it.
     */
    private var searchKeyword: String = ""

    override fun setupViews() {
        setContentView(R.layout.activity_podcast_search)
    }

    override fun setupDefaults() {
        findViewById<BaseRecyclerView>(ViewIds.searchResultList).apply {
            adapter = createAdapter()
            // Loads the next page of the current keyword while more pages exist and no progress item is shown
            setLoadMoreListener(
                action = {
                    search(searchKeyword, false)
                },
                predicate = {
                    viewModel.hasMorePages() && this@PodcastSearchActivity.adapter.isShown().not()
                }
            )
        }
        observeViewModel()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // An empty field shows the keyword list and hides the clear button and results; any text
        // does the reverse.
        RxTextView.textChanges(findViewById<AppCompatEditText>(ViewIds.etSearchWord))
            .subscribe {
                findViewById<ImageView>(ViewIds.menuClear).isVisible = it.isNotEmpty()
                findViewById<BaseRecyclerView>(ViewIds.keywordRecyclerView).isVisible = it.isEmpty()
                findViewById<BaseRecyclerView>(ViewIds.searchResultList).isVisible = it.isNotEmpty()

                if (it.isEmpty()) {
                    resetSearchState()
                }
            }.addTo(destroyDisposables)
    }

    override fun createAdapter(): ItemAdapter<*> {
        return searchAdapter
    }

    override fun onSearchKeyword(keyword: String) {
        // Empty or whitespace-only input shows a guide toast and sends no request.
        if (keyword.isBlank()) {
            Toast.makeText(this, R.string.common_search_word_guide, Toast.LENGTH_SHORT).show()
            return
        }
        search(keyword, true)
    }

    private fun showResults(results: List<PodcastInfo>) {
        // resetSearchState removes the first item decoration, which pairs with the divider added
        // here.
        addDividerDecoration(findViewById<BaseRecyclerView>(ViewIds.searchResultList))
        searchAdapter.showItems(results)
    }

    /**
     * Shared by new searches and by clearing the field: it restores descending sort and empties
     * the count label, items and divider.
     */
    private fun resetSearchState()
    {
        pauseDisposables.clear()
        viewModel.setSortOrder(PodcastViewModel.SortOrder.DESC)
        findViewById<TextView>(ViewIds.searchResultCountLabel).text = ""
        searchAdapter.clear(true)
        removeFirstItemDecoration(findViewById<BaseRecyclerView>(ViewIds.searchResultList))
    }

    /**
     * With reset=false, used by load-more, the list and sort order stay and only the stored
     * keyword is searched again.
     */
    private fun search(keyword: String, reset: Boolean = true) {
        if (reset) {
            resetSearchState()
        }
        this.searchKeyword = keyword

        // Logged on every call, so each load-more page also records a search event.
        AnalyticsTracker.logEvent(
            "audio_service",
            ClickEventLabels.podcastSearch(),
            arrayOf<Any>(searchKeyword)
        )

        viewModel.searchPodcast(searchString = searchKeyword)
    }

    private fun observeViewModel() {
        // True hides the empty layer and shows the base adapter's progress item. Any other value,
        // including null, removes that item. The load-more predicate checks isShown, so no further
        // page is requested while the item is visible.
        viewModel.progressState.observe(this, Observer { show ->
            if (show == true) {
                findViewById<View>(ViewIds.layerEmpty).visibility = View.GONE
                adapter.show()
            } else {
                adapter.removeItem()
            }
        })
        viewModel.getErrors().observe(this) {
            processCommonError(it)
        }

        viewModel.getPodcastListLiveData().observe(this, Observer {

            // Stays true only when podcasts is null, so the empty layer shows; a non-null list,
            // even an empty one, hides it.
            var noResult = true

            // The count label changes only when total is non-null; for example, a total of 12 is
            // shown through toInt() as 12.
            it.total?.let { total ->
                findViewById<TextView>(ViewIds.searchResultCountLabel).text = getString(R.string.audiobook_total_count, total.toInt())
            }

            findViewById<View>(ViewIds.layerEmpty).apply {
                it.podcasts?.let {
                    noResult = false
                    it.forEach {
                        // Tags each item with the keyword that produced it before the items are
                        // displayed.
                        it.keyword = searchKeyword
                    }
                    showResults(it)
                }
                visibility = if (noResult) View.VISIBLE else View.GONE
            }
        })
    }
}
