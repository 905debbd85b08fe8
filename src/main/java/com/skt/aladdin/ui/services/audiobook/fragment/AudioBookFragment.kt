/*
 * Shows one audiobook screen inside a host activity, chosen by the integer "tabType" argument: the
 * main page, the weekday pod tab, a category tab list, or the recent and liked lists.
 * setupRecyclerView registers the fragment as an observer of its own view lifecycle. The first
 * RESUMED event calls setupByTab, which starts the first load, and later resumes reload only the
 * recent and liked tabs. ViewModel observers fill the adapter. Item clicks arrive through
 * adapter.holderChanges and open detail or list activities. audiobookType, dayIndex and
 * currentAudienCategory are shared across these callbacks, so their order of updates matters.
 */
package com.skt.aladdin.ui.services.audiobook.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.audiobook.AudiobookViewModel
import com.skt.aladdin.ui.audiobook.pager.AudioBookAdapter
import com.skt.aladdin.ui.audiobook.pager.AudioBookListType
import com.skt.aladdin.ui.audiobook.pager.AudioBookSection
import com.skt.aladdin.ui.services.audiobook.activity.AudioBookActivity
import com.skt.aladdin.ui.services.audiobook.activity.AudioBookDetailActivity
import com.skt.aladdin.ui.services.audiobook.activity.AudioBookListActivity
import com.skt.aladdin.ui.services.audiobook.activity.AudioBookTabListActivity
import com.skt.aladdin.ui.services.audiobook.data.AudienCategory
import com.skt.aladdin.ui.services.audiobook.data.AudienContent
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienCategory
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContents
import com.skt.aladdin.ui.services.common.widget.GreyLineDecoration
import com.skt.aladdin.util.consumeRequestAction
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.service_common_layout_radiogroup_list.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Calendar

/**
 * Observes its own view lifecycle (through LifecycleEventObserver) to defer loading until the view
 * is resumed. As a ViewModelHolder it exposes its Koin view model and itself as lifecycle owner.
 */
class AudioBookFragment : BaseFragment(), LifecycleEventObserver, ViewModelHolder<AudiobookViewModel> {

    companion object {
        fun newInstance(): AudioBookFragment {
            return AudioBookFragment()
        }
    }

    override val lifecycleOwner: LifecycleOwner
        get() {
            return this
        }

    /**
     * Read once, on first use; missing arguments fall back to code 0, and fromCode decides which
     * type that maps to.
     */
    private val tabType: AudioBookListType by lazy {
        AudioBookListType.fromCode(arguments?.getInt("tabType", 0) ?: 0)
    }

    private val requireViewModel: AudiobookViewModel by viewModel()

    override val viewModel: AudiobookViewModel
        get() = requireViewModel

    /**
     * Koin builds the adapter with this fragment as its parameter.
     */
    private val adapter: AudioBookAdapter by inject { parametersOf(this) }

    /**
     * Set only for CATEGORY_TAB_LIST; it decides whether content clicks are logged to analytics.
     */
    private var activityTitle : String? = null
    private var tabName:String = ""
    /**
     * Content code sent to loadContents: "book" or "pod". The recent and liked radio tabs switch
     * it, and the pod tab forces it to "pod".
     */
    private var audiobookType : String = "book"
    /**
     * Stays uninitialized until a category is picked; observeCategory relies on that to tell the
     * first weekday load apart from a category drill-down.
     */
    private lateinit var currentAudienCategory : AudienCategory
    // Index of today's tab in the weekday radio group, Monday first
    private var dayIndex = 0
    /**
     * A non-null value makes onStateChanged skip all setup and reloading for a restored fragment.
     */
    private var savedState : Bundle? = null
    /**
     * The first RESUMED event runs setupByTab; every later one runs reloadOnResume.
     */
    private var firstResume = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept for onStateChanged, which runs after this method returns.
        savedState = savedInstanceState
        return inflater.inflate(R.layout.service_common_layout_radiogroup_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the observers, so the first emissions have somewhere to
        // render.
        recyclerView.adapter = adapter
        setupRecyclerView()
        observeViewModel()
    }

    /**
     * Runs once, on the first resume. Each tab type starts its own first load. The pod tab asks
     * for its weekday categories, and the answer arrives in observeCategory while
     * currentAudienCategory is still uninitialized.
     */
    private fun setupByTab() {
        tabName = arguments?.getString("tabName") ?: ""

        when (tabType) {
            AudioBookListType.AUDIO_MAIN -> {
                requireViewModel.loadDetailInfo()
            }
            AudioBookListType.AUDIO_POD ->{
                requireViewModel.loadCategories("200000000")
            }
            AudioBookListType.CATEGORY_TAB_LIST ->{
                activityTitle = arguments?.getString("activityTitle")
                // With arguments present but no "id", this still runs, with an empty filter.
                arguments?.getString("id", "")?.let {
                    requireViewModel.addFilter(it)
                    loadAudioBooks(audiobookType)
                }
            }
            AudioBookListType.AUDIO_RECENT, AudioBookListType.AUDIO_LIKE -> {
                // The recent and liked tabs load nothing here directly; checking the first radio
                // button inside setupTabRadioGroup fires the listener that loads.
                setupTabRadioGroup()
            }
            else ->{
                NuguLogger.warn("unexpected tab $tabType")
            }
        }

        // Every tab except the main page gets paging: the first lambda fetches the next page with
        // the current audiobookType, and the second gates it on isLoadMoreAvailable.
        if (tabType != AudioBookListType.AUDIO_MAIN ) {
            recyclerView.setLoadMoreListener(
                {
                    loadAudioBooks(audiobookType, true)
                },
                { requireViewModel.isLoadMoreAvailable() }
            )
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Both setup and reload need no saved state, a RESUMED view lifecycle and an attached
        // fragment; otherwise the event is ignored.
        if (savedState == null && source.lifecycle.currentState == Lifecycle.State.RESUMED && isAdded) {
            if (firstResume) {
                firstResume = false
                setupByTab()
            } else {
                reloadOnResume()
            }
        }
    }

    /**
     * Resets the list for a newly selected tab index: the view model's filter read-state and
     * selected index follow checkedId. Clearing the adapter before the next load lets
     * observeContents treat the following emission as a first page.
     */
    private fun onTabChecked(checkedId: Int){
        recyclerView.scrollToTop(false)
        requireViewModel.markFiltersRead(checkedId)
        requireViewModel.setSelectedIndex(checkedId)
        adapter.clear(true)
    }

    private fun reloadOnResume() {
        when (tabType) {
            AudioBookListType.AUDIO_RECENT, AudioBookListType.AUDIO_LIKE -> {
                // pick returns its first argument when the condition is true, so "book" maps to
                // index 0 and "pod" to index 1, matching the radio indexes in setupTabRadioGroup.
                onTabChecked((audiobookType == "book").pick(0, 1))
                adapter.clear()
                // Reloads the tab's current content type from the first page, since isLoadMore
                // defaults to false.
                requireViewModel.loadContents(contentCd = audiobookType)
            }
            else -> {

            }
        }
    }

    /**
     * Builds the two content-type tabs of the recent and liked lists from a string array resource.
     * Index 0 selects "book", and any other index selects "pod".
     */
    private fun setupTabRadioGroup() {
        radioGroup.run {
            setNamesArray(
                this@AudioBookFragment.resources.getTextArray(R.array.audiobook_tab_types)
            )
            // The listener is set before the first child is checked, so that check fires it and
            // starts the first load.
            setOnCheckedChangeListener { _, checkedId ->
                onTabChecked(checkedId)
                audiobookType = (checkedId == 0).pick("book", "pod")
                requireViewModel.loadContents(contentCd = audiobookType)
                val clickEndLabel = (checkedId == 0).pick("오디오북", "오디오팟")
                AnalyticsTracker.logEvent("audio_service", ClickEventLabels.audioTabClicked(), arrayOf(tabName, clickEndLabel))
            }
            (getChildAt(0) as RadioButton).isChecked = true
        }
    }

    /**
     * Acts on a request action carried by the host activity's intent. "category" selects the
     * listed category whose catId equals the argument (nothing happens if none matches). "ticket"
     * opens the ticket list only when the host is an AudioBookActivity. A detached fragment
     * returns early.
     */
    private fun handleIntentAction(categories: ResponseNuguAudienCategory) {
        val act = activity ?: return
        consumeRequestAction(act.intent) { action, arg ->
            when (action) {
                "category" -> categories.categoryList?.find { it.catId == arg }?.let {
                    onCategorySelected(it)
                }
                "ticket" -> (act as? AudioBookActivity)?.openTicketList()
            }
        }
    }

    private fun observeViewModel() {
        val baseActivity = activity as BaseActivity
        val progressDialog = baseActivity.createProgressDialog(::finish)
        // Null states are skipped; otherwise the progress dialog is shown or hidden to match.
        observe(requireViewModel.progressState) { it ?: return@observe;
            baseActivity.setDialogShowing(progressDialog, it)
        }
        // A MAIN-request error is reported and then closes the host activity. Errors of other
        // request types, or with no request type, are dropped silently. Errors that are not
        // ErrorThrowable are always reported.
        observe(requireViewModel.getErrors()) { it ?: return@observe;
            if (it is AudiobookViewModel.ErrorThrowable) {
                when (it.requestType ?: return@observe) {
                    AudiobookViewModel.RequestType.MAIN -> {
                        processCommonError(it)
                        activity?.finish()
                    }
                    else -> {

                    }
                }
            } else {
                processCommonError(it)
            }
        }
        // The emitted triple is destructured into items, proxy and categories for the main page.
        // The same categories are then checked against any pending intent action.
        observe(requireViewModel.observeContentsCategory()) { value -> value ?: return@observe; val (items, proxy, categories) = value;
            adapter.showMainPage(items, proxy, categories)
            handleIntentAction(categories)
        }
        observe(requireViewModel.observeCategory()) { categories -> categories ?: return@observe;
            // First emission, as on the pod tab: one filter and one radio button per category that
            // has a name, so filter and button indexes line up. A null catId becomes an empty
            // filter, and the "요일" suffix is removed from button labels.
            if (!::currentAudienCategory.isInitialized) {
                categories.categoryList?.filter { it.catNm != null }?.forEach {
                    requireViewModel.addFilter(it.catId ?: "")
                    radioGroup.createRadioButton(it.catNm?.replace("요일", "") ?: "")
                }
                radioGroup.run {
                    setOnCheckedChangeListener { _, checkedId ->
                        onTabChecked(checkedId)
                        loadAudioBooks(audiobookType)
                        // The analytics label is the category at the checked index, or empty if
                        // there is none.
                        val clickEndLabel = requireViewModel.getCategories()?.get(checkedId)?.catNm ?: ""
                        AnalyticsTracker.logEvent("audio_service", ClickEventLabels.audioTabClicked(), arrayOf(tabName, clickEndLabel))
                    }
                    (getChildAt(dayIndex) as RadioButton).isChecked = true
                }
            } else {
                // After onCategorySelected, a category with more than one subcategory opens the
                // tab list with both extras. With zero or one it opens the plain list, and a null
                // list does nothing.
                categories.categoryList?.let { list ->
                    if (list.size > 1) {
                        val intent = Intent(activity, AudioBookTabListActivity::class.java)
                        intent.putExtra("category", currentAudienCategory)
                        intent.putExtra("categories", categories)

                        activity?.startActivityForResult(intent, 1002)
                    } else {
                        openListActivity(currentAudienCategory)
                    }
                }
            }
        }
        // Pod and category-tab lists simply show each emitted page. The recent and liked lists
        // render the first page with showFilteredContents while the adapter is empty, and later
        // pages through showItemsOnly.
        observe(requireViewModel.observeContents()) { it ?: return@observe;
            when (tabType) {
                AudioBookListType.AUDIO_POD, AudioBookListType.CATEGORY_TAB_LIST ->
                    it.pdList?.toList()?.let { list -> adapter.showItemsOnly(list) }
                AudioBookListType.AUDIO_RECENT, AudioBookListType.AUDIO_LIKE ->
                    if (adapter.itemCount == 0) {
                        adapter.showFilteredContents(
                            it,
                            requireViewModel.getCurrentFilterCode(),
                            recyclerView,
                            audiobookType
                        )
                    } else {
                        it.pdList?.toList()?.let { list -> adapter.showItemsOnly(list) }
                    }
                else -> {

                }
            }
        }
        // Click events from adapter rows are dispatched by view-type ordinal. The subscription is
        // disposed with destroySubscriptions, and stream errors go to processCommonError.
        adapter.holderChanges.subscribe(Consumer {
            when (it.holderViewType) {
                AudioBookSection.AUDIOBOOK_ITEMS.ordinal -> {
                    val content = it.holderData as AudienContent
                    val filterCode: String
                    // The filter code passed to the detail screen depends on the tab: the view
                    // model's current filter for pod, fixed codes for recent and liked, the "id"
                    // argument for the category tab, and empty otherwise.
                    when (tabType) {
                        AudioBookListType.AUDIO_POD -> filterCode =
                            requireViewModel.getCurrentFilterCode()
                        AudioBookListType.AUDIO_RECENT -> filterCode = "SF00RSNT"
                        AudioBookListType.AUDIO_LIKE -> filterCode = "SF000LKE"
                        AudioBookListType.CATEGORY_TAB_LIST -> filterCode =
                            arguments?.getString("id") ?: ""
                        else -> filterCode = ""
                    }

                    // Traced cases: a blank title always logs. A null or non-blank title logs only
                    // outside CATEGORY_TAB_LIST, so a category tab list with a null or real title
                    // logs nothing.
                    if (activityTitle?.isBlank() == true) {
                        AnalyticsTracker.logEvent("audio_service", ClickEventLabels.audioContentClicked(), arrayOf(tabName, content.prodNm.orEmpty()))
                    } else if(tabType != AudioBookListType.CATEGORY_TAB_LIST) {
                        AnalyticsTracker.logEvent("audio_service", ClickEventLabels.audioContentClicked(), arrayOf(tabName, content.prodNm.orEmpty()))
                    }

                    openDetailActivity(
                        filterCode,
                        content,
                        requireViewModel.calcPageCount(it.holderPosition)
                    )
                }
                AudioBookSection.AUDIOBOOK_PAGER.ordinal -> {
                    when (it.holderViewId) {
                        R.id.showMore -> {
                            // Only a show-more click carrying a contents object continues. Its
                            // dynamic id and name become the category for the list screen.
                            val dynamic = it.holderData as? ResponseNuguAudienContents ?: return@Consumer
                            AnalyticsTracker.logEvent("audio_service", ClickEventLabels.audioShowMoreClicked())
                            openListActivity(
                                AudienCategory(
                                    dynamic.dynamicId,
                                    dynamic.dynamicName
                                )
                            )
                        }

                    }
                }
                // Today-book clicks open details with their own fixed filter code, and so do pager
                // items.
                AudioBookSection.AUDIOBOOK_TODAY_BOOK.ordinal -> {
                    val content = it.holderData as AudienContent
                    AnalyticsTracker.logEvent("audio_service", ClickEventLabels.audioTodayBookClicked(), arrayOf(content.prodNm?:""))
                    openDetailActivity(
                        "100440000",
                        content,
                        requireViewModel.calcPageCount(it.holderPosition)
                    )
                }
                AudioBookSection.AUDIOBOOK_PAGER_ITEM.ordinal -> {
                    val content = it.holderData as AudienContent
                    openDetailActivity(
                        "100380000",
                        content,
                        requireViewModel.calcPageCount(it.holderPosition)
                    )
                    AnalyticsTracker.logEvent("audio_service", ClickEventLabels.audioPagerItemClicked(), arrayOf(content.prodNm?:""))
                }
                AudioBookSection.AUDIOBOOK_CATEGORY.ordinal -> {
                    // A non-category payload is ignored.
                    onCategorySelected(it.holderData as? AudienCategory ?: return@Consumer)
                }
                else -> {
                    NuguLogger.debug(it)
                }
            }
        }, Consumer {
            processCommonError(it)
        }).addTo(destroySubscriptions)
    }

    /**
     * Runs from onViewCreated, before any resume. The observer it registers is what later drives
     * setupByTab, and the filters added below exist before the first load.
     */
    private fun setupRecyclerView() {
        viewLifecycleOwner.lifecycle.addObserver(this)

        if (tabType != AudioBookListType.AUDIO_MAIN ) {
            recyclerView.addItemDecoration(
                GreyLineDecoration(recyclerView.context)
            )
        }
        radioGroup.visibility =
            when (tabType) {
                AudioBookListType.AUDIO_POD -> {
                    // The daily tab always loads "pod" content and shows weekday tabs.
                    audiobookType = "pod"
                    // Calendar.MONDAY falls to the else branch as 0, and SUNDAY becomes 6.
                    dayIndex = when(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)){
                        Calendar.SUNDAY -> 6
                        Calendar.TUESDAY -> 1
                        Calendar.WEDNESDAY -> 2
                        Calendar.THURSDAY -> 3
                        Calendar.FRIDAY -> 4
                        Calendar.SATURDAY -> 5
                        else -> 0
                    }
                    View.VISIBLE
                }
                AudioBookListType.AUDIO_RECENT -> {
                    // The same code is registered twice, once for each of the two radio tabs.
                    requireViewModel.addFilters("SF00RSNT", "SF00RSNT")
                    View.VISIBLE
                }
                AudioBookListType.AUDIO_LIKE -> {
                    requireViewModel.addFilters("SF000LKE", "SF000LKE")
                    View.VISIBLE
                }
                else -> View.GONE
            }
    }

    /**
     * Started from the host activity with request code 1002, so the activity, not this fragment,
     * receives the result.
     */
    private fun openListActivity(category: AudienCategory) {
        val intent = Intent(activity, AudioBookListActivity::class.java)
        intent.putExtra("category", category)
        activity?.startActivityForResult(intent, 1002)
    }

    private fun onCategorySelected(data: AudienCategory) {
        AnalyticsTracker.logEvent("audio_service", ClickEventLabels.audioCategoryClicked(), arrayOf(data.catNm?:""))
        currentAudienCategory  = data
        requireViewModel.loadCategories(data.catId)
    }

    /**
     * The detail screen gets the content, its page number from calcPageCount and the filter code.
     * Request code 1001 keeps its results apart from the list screens' 1002.
     */
    private fun openDetailActivity(filterCode: String, content: AudienContent, pg: Int) {
        val intent = Intent(
            activity,
            AudioBookDetailActivity::class.java
        )

        intent.putExtra("data", content)
        intent.putExtra(
            "page_number",
            pg
        )
        intent.putExtra("filter_code",
            filterCode
        )

        activity?.startActivityForResult(intent, 1001)
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field's current value.
     */
    private fun loadAudioBooks(audiobookType: String, isLoadMore: Boolean = false){
        requireViewModel.loadContents(contentCd = audiobookType, isLoadMore = isLoadMore)
    }
}
