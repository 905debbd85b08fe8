/*
 * Runs an audiobook search screen. Typing in the search field switches between a hot-keyword list
 * (when the field is empty) and a result list (when it has text). Submitted keywords go to the
 * view model, and the streams it exposes fill the result adapter and its count label. Tapping a
 * keyword runs a search, and tapping a result opens the detail screen. totalCountResId is shared
 * between the pair observer and the plain contents observer: it decides which count string labels
 * later result pages.
 */
package com.skt.aladdin.ui.services.audiobook.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.audiobook.AudiobookViewModel
import com.skt.aladdin.ui.audiobook.pager.AudioBookAdapter
import com.skt.aladdin.ui.services.audiobook.data.AudienContent
import com.skt.aladdin.ui.services.common.search.BaseSearchActivity
import com.skt.aladdin.ui.services.common.search.SearchKeywordAdapter
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.setSpannableText
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.CommonRadioGroup
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.LifecycleOwner
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter

/**
 * AudioBookSearchActivity - Search view for audiobooks (hot keywords and search results)
 */
class AudioBookSearchActivity : BaseSearchActivity(), ViewModelHolder<AudiobookViewModel> {

    // ============ State ============
    private var totalCountResId = R.string.audiobook_total_count
    /**
     * Sub-tab index that requestContents maps to a content code. 0 gives "book" and any other
     * value gives "pod". Load-more reuses it.
     */
    private var selectedTab = 0
    /**
     * Updated only after a keyword passes the blank check. It is written onto every displayed item
     * and passed to the detail screen.
     */
    private var currentKeyword: String = ""
    /**
     * Created on first lookup. Ids whose lookup returned null are looked up again next time,
     * because findCachedViewById only skips the search for non-null entries.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // ============ ViewModel & Adapter ============
    override val viewModel: AudiobookViewModel by viewModel()

    /**
     * Lazy, so the tap subscription is made on first access in setupDefaults. Holders whose data
     * is not a String are ignored.
     */
    val keywordAdapter by lazy {
        SearchKeywordAdapter().also { ka ->
            ka.holderChanges.subscribe { value ->
                (value.holderData as? String)?.let { keyword ->
                    (findCachedViewById(ViewIds.searchEditText) as AppCompatEditText).setText(keyword)
                    (findCachedViewById(ViewIds.searchEditText) as AppCompatEditText).setSelection(keyword.length)
                    // The setText call above also fires the text-change subscription in
                    // setupAppBar, which shows the result list. onSearchKeyword then clears old
                    // results and starts the search.
                    onSearchKeyword(keyword)
                    AnalyticsTracker.logEvent(
                        "audio_service",
                        ClickEventLabels.refTag054_audiobookSearchKeyword,
                        arrayOf(keyword)
                    )
                }
            }.addTo(destroyDisposables)
        }
    }

    /**
     * Injected with this activity as a parameter. The same instance is bound to the result list
     * and returned from createAdapter.
     */
    val searchAdapter: AudioBookAdapter by inject { parametersOf(this) }

    // ============ Abstract Override ============
    fun provideViewModel(): AudiobookViewModel = viewModel
    /**
     * Exposes the activity itself as the owner that ViewModelHolder needs.
     */
    override val lifecycleOwner: LifecycleOwner get() = this

    // ============ Lifecycle ============
    override fun setupViews() {
        setContentView(R.layout.activity_audiobook_search)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        // RxTextView.textChanges emits the current text on subscribe, so the empty field
        // immediately shows the keyword list and calls resetResults.
        super.setupAppBar(appBar)

        // Empty text shows the keyword list, any text shows the result list
        RxTextView.textChanges(findCachedViewById(ViewIds.searchEditText) as AppCompatEditText)
            .subscribe { keyword ->
                findCachedViewById(ViewIds.layerEmpty)!!.visibility = View.GONE
                // Drops any book-only or pod-only label on each keystroke, so a later contents
                // emission uses the generic count string.
                totalCountResId = R.string.audiobook_total_count
                (findCachedViewById(ViewIds.keywordRecyclerView) as BaseRecyclerView).visibility = if (keyword.isEmpty()) View.VISIBLE else View.GONE
                (findCachedViewById(ViewIds.searchResultList) as BaseRecyclerView).visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
                (findCachedViewById(ViewIds.menuClear) as ImageView).visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
                // Clearing the field also clears results and cancels pending requests, so late
                // responses cannot refill the hidden list.
                if (keyword.isEmpty())
                    resetResults()
            }.addTo(destroyDisposables)
    }

    override fun setupDefaults() {
        (findCachedViewById(ViewIds.keywordRecyclerView) as BaseRecyclerView).adapter = keywordAdapter

        (findCachedViewById(ViewIds.searchResultList) as BaseRecyclerView).adapter = searchAdapter
        (findCachedViewById(ViewIds.searchResultList) as BaseRecyclerView).apply {
            // The first lambda loads the next page for the current tab and keyword. The second
            // lambda lets the view model decide whether more pages exist.
            setLoadMoreListener({
                requestContents(selectedTab, "SF00NONE", true)
            }, { viewModel.isLoadMoreAvailable() })
        }

        // Both filter slots get the same code that requestContents and the detail intent use.
        viewModel.addFilters("SF00NONE", "SF00NONE")

        observeViewModel()
    }

    override fun setupObservers() {
        viewModel.loadCategories(null)
    }

    // ============ Search ============
    override fun onSearchKeyword(searchKeyword: String) {
        // Runs before the blank check, so even a rejected submit clears the previous results.
        resetResults()

        // isBlank also rejects whitespace-only input such as "  ". In that case currentKeyword
        // keeps its earlier value.
        if (searchKeyword.isBlank()) {
            Toast.makeText(this, R.string.common_search_word_guide, Toast.LENGTH_SHORT).show()
            return
        }

        currentKeyword = searchKeyword
        AnalyticsTracker.logEvent(
            "audio_service",
            ClickEventLabels.refTag161_audiobookTypeKeyword,
            arrayOf(currentKeyword)
        )

        // Results come back through the observers registered in observeViewModel, not through a
        // return value.
        viewModel.searchContents(searchKeyword)
    }

    /**
     * For example, tab 1 with isLoadMore false requests the first "pod" page for currentKeyword.
     */
    private fun requestContents(tab: Int, filterId: String, isLoadMore: Boolean) {
        viewModel.loadContents(
            fltCd = filterId,
            keywrd = currentKeyword,
            isLoadMore = isLoadMore,
            contentCd = when (tab == 0) {
                true -> "book"
                else -> "pod"
            }
        )
    }

    /**
     * Pass hideSubTab = false to keep the sub-tab group visible. The sub-tab listener does this so
     * the tabs stay visible while the other tab reloads.
     */
    private fun resetResults(hideSubTab: Boolean = true) {
        // Cancels in-flight requests first so an older search cannot land in the list after it is
        // cleared.
        viewModel.clearRequestDisposables()

        viewModel.markFiltersRead(0, 1)

        (findCachedViewById(ViewIds.searchResultCountLabel) as TextView).text = ""
        (findCachedViewById(ViewIds.audiobookSubTab) as CommonRadioGroup).visibility = if (!hideSubTab) View.VISIBLE else View.GONE

        searchAdapter.clear()
        // Clears the items and re-binds the adapter to the result list, then removes its first
        // decoration. displayResults adds a divider again when items arrive.
        searchAdapter.bindToRecyclerView(findCachedViewById(ViewIds.searchResultList) as BaseRecyclerView)
        removeFirstItemDecoration(findCachedViewById(ViewIds.searchResultList) as BaseRecyclerView)
    }

    // ============ Hot Keywords ============
    private fun showHotKeywords(keywords: List<Any>) {
        // Adds a divider to the result list, while the keywords themselves go into the keyword
        // adapter.
        addDividerDecoration(findCachedViewById(ViewIds.searchResultList) as BaseRecyclerView)
        keywordAdapter.setKeywords(keywords)
    }

    // ============ ViewModel Observers ============
    private fun observeViewModel() {
        // The lambda passed to createProgressDialog calls finish() on the activity.
        val progressDialog = createProgressDialog { finish() }

        // Null emissions are ignored here and in the observers below.
        observe(viewModel.progressState) { isLoading -> isLoading ?: return@observe;
            setDialogShowing(progressDialog, isLoading)
        }

        observe(viewModel.getErrors()) { error -> error ?: return@observe;
            processCommonError(error)
        }

        // Paired contents of both tabs
        observe(viewModel.observeContentsPair()) { value -> value ?: return@observe; val (categories, contents) = value;
            // When neither list is present, the screen shows the empty layer and changes nothing
            // else.
            if (contents.pdList == null && categories.pdList == null) {
                findCachedViewById(ViewIds.layerEmpty)!!.visibility = View.VISIBLE
                return@observe
            }

            findCachedViewById(ViewIds.layerEmpty)!!.visibility = View.GONE
            (findCachedViewById(ViewIds.audiobookSubTab) as CommonRadioGroup).visibility =
                if (contents.pdList?.size != null && categories.pdList?.size != null)
                    View.VISIBLE else View.GONE

            if (contents.pdList?.size != null && categories.pdList?.size != null) {
                // The generic count string applies here, and only the contents list is displayed
                // at first.
                setupSubTabs()
                totalCountResId = R.string.audiobook_total_count
                val text = getString(totalCountResId, contents.totalCnt)
                (findCachedViewById(ViewIds.searchResultCountLabel) as TextView).text = text
                (findCachedViewById(ViewIds.searchResultCountLabel) as TextView).setSpannableText(
                    contents.totalCnt.toString(),
                    text,
                    R.color.commonTextBlue
                )
                // Each item carries the search keyword so the adapter and later screens can use
                // it.
                contents.pdList!!.forEach { item -> item.keyword = currentKeyword }
                displayResults(contents.pdList!!)
                viewModel.markFiltersRead(1)
            } else {
                // Only one list exists in this branch. A contents list gives the book count
                // string, and otherwise the categories list gives the pod string. For example,
                // contents 12 items, categories null: the book string is shown with 12.
                val transformedContents = if (contents.pdList?.size != null) {
                    totalCountResId = R.string.audiobook_total_count_book
                    contents
                } else {
                    totalCountResId = R.string.audiobook_total_count_pod
                    categories
                }
                val text = getString(totalCountResId, transformedContents.totalCnt)
                (findCachedViewById(ViewIds.searchResultCountLabel) as TextView).text = text
                (findCachedViewById(ViewIds.searchResultCountLabel) as TextView).setSpannableText(
                    transformedContents.totalCnt.toString(),
                    text,
                    R.color.commonTextBlue
                )
                // Cannot be null here because the branch above picked the list that exists, but
                // let keeps the call null-safe.
                transformedContents.pdList?.let { pdList ->
                    pdList.forEach { item -> item.keyword = currentKeyword }
                    displayResults(pdList)
                }
            }
        }

        // Search Results
        observe(viewModel.observeContents()) { contents -> contents ?: return@observe;
            // Uses whichever count string totalCountResId holds at that moment, which was set by
            // the pair observer, a tab change or a keystroke.
            contents.pdList?.toList()?.let { list ->
                val text = getString(totalCountResId, contents.totalCnt)
                (findCachedViewById(ViewIds.searchResultCountLabel) as TextView).text = text
                (findCachedViewById(ViewIds.searchResultCountLabel) as TextView).setSpannableText(
                    contents.totalCnt.toString(),
                    text,
                    R.color.commonTextBlue
                )
                list.forEach { it.keyword = currentKeyword }
                displayResults(list)
            }
        }

        // Hot Keywords
        observe(viewModel.observeHotKeywords()) { response -> response ?: return@observe;
            removeFirstItemDecoration(findCachedViewById(ViewIds.searchResultList) as BaseRecyclerView)
            // Null keywords are dropped before the non-null assertion, so a list like ["a", null]
            // becomes ["a"].
            response.keywordList?.filter { it.keyword != null }
                ?.map { it.keyword!! }
                ?.toList()?.let { showHotKeywords(it)
                }
        }

        searchAdapter.holderChanges
            .subscribe { value ->
                val content = value.holderData as? AudienContent ?: return@subscribe
                val intent = Intent(this, AudioBookDetailActivity::class.java).apply {
                    putExtra("filter_code", "SF00NONE")
                    putExtra("key_word", currentKeyword)
                    putExtra("data", content)
                    // The page count is derived by the view model from the tapped position.
                    putExtra("page_number", viewModel.calcPageCount(value.holderPosition))
                }
                startActivity(intent)
                AnalyticsTracker.logEvent(
                    "audio_service",
                    ClickEventLabels.refTag091_audiobookGrid,
                    arrayOf(content.prodNm.orEmpty())
                )
            }.addTo(destroyDisposables)
    }

    // ============ Helpers ============
    private fun displayResults(pdList: List<AudienContent>) {
        // Adds the divider before showing items; resetResults and the hot-keyword observer remove
        // it again.
        addDividerDecoration(findCachedViewById(ViewIds.searchResultList) as BaseRecyclerView)
        searchAdapter.showItems(pdList, findCachedViewById(ViewIds.searchResultList) as BaseRecyclerView, false)
    }

    /**
     * Checks the first button before installing the listener. Every pair emission calls this
     * method again and replaces the listener.
     */
    private fun setupSubTabs() {
        (findCachedViewById(ViewIds.audiobookSubTab) as CommonRadioGroup).getChildAt(0).let {
            (it as RadioButton).isChecked = true
        }

        (findCachedViewById(ViewIds.audiobookSubTab) as CommonRadioGroup).setOnCheckedChangeListener { group, i ->
            resetResults(false)
            // The listener stores the new tab, resets the count string and tells the view model
            // before requesting page one for that tab.
            selectedTab = i
            totalCountResId = R.string.audiobook_total_count
            viewModel.setSelectedIndex(i)
            requestContents(i, "SF00NONE", false)
        }
    }

    // Looks up a view by id and caches it for later lookups
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Checks the cache first and falls back to findViewById, storing whatever it returns.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Hands the base class the same adapter instance used for search results.
     */
    override fun createAdapter(): ItemAdapter<*> = searchAdapter
}
