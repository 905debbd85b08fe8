/*
 * Shows an FAQ search screen: a keyword list while the search field is empty, and a result list
 * once text is entered. Input comes from the toolbar field built in setupAppBar, by typing
 * (debounced), the search button, the keyboard search action or tapping a suggested keyword, and
 * each path ends in search, which asks the view model for results. The view model's LiveData
 * streams feed both adapters, and result clicks open the FAQ detail screen. All Rx subscriptions
 * go into destroyDisposables, so they last until the activity is destroyed.
 */
package com.skt.aladdin.ui.faq.search

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.faq.search.adapter.FAQSearchAdapter
import com.skt.aladdin.ui.faq.search.adapter.FAQSearchKeywordAdapter
import com.skt.aladdin.ui.faq.search.model.FAQSearch
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.skt.nugumobilebase.ui.createFaqViewIntent
import androidx.lifecycle.Observer
import android.view.LayoutInflater

/**
 * 도움말 검색 액티비티
 */
class FAQSearchActivity : LostDeviceActivity() {

    /**
     * Provided by Koin for this activity; it supplies the progress, error, keyword and result
     * streams that observeViewModel watches.
     */
    private val searchViewModel by viewModel<FAQSearchViewModel>()

    /**
     * Lazy single instances, so onMultiScreenChanged can reattach the same adapters and keep their
     * data instead of creating new ones.
     */
    private val searchAdapter by lazy { FAQSearchAdapter() }
    private val keywordAdapter by lazy { FAQSearchKeywordAdapter() }

    /**
     * checkAndHideIME sees every touch before normal dispatch so the keyboard can be dismissed,
     * and the event is always passed on afterwards.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        checkAndHideIME(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_faq_search)

        // Must follow setContentView because the lists are looked up by id; keywords load once
        // here, while results load only on search.
        setupRecyclerViews()
        observeViewModel()

        fetchFaqs()
    }

    override fun onMultiScreenChanged(multiScreen: Boolean) {
        super.onMultiScreenChanged(multiScreen)
        // 멀티 스크린 전환 시 어댑터를 다시 지정
        findViewById<BaseRecyclerView>(R.id.rvKeyword).adapter = keywordAdapter
        findViewById<BaseRecyclerView>(R.id.rvFaqMain).adapter = searchAdapter
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.run {
            setNavigationBack {
                finish()
            }

            // The search field and its buttons sit in a layout inflated into the toolbar, so they
            // are found through toolbarMenuView rather than the activity.
            toolbar.run {
                val toolbarMenuView =
                    LayoutInflater.from(context).inflate(
                        R.layout.faq_search_toolbar_menu,
                        this,
                        false
                    )

                toolbarMenuView.findViewById<ImageView>(R.id.menuClear)
                    .singleClick()
                    .subscribe {
                        // Clearing the text also fires the textChanges streams below, which switch
                        // back from the result list to the keyword list.
                        toolbarMenuView.findViewById<AppCompatEditText>(R.id.etSearchWord)
                            .setText("")
                        toolbarMenuView.findViewById<AppCompatEditText>(R.id.etSearchWord)
                            .requestFocus()
                        Analytics.showKeyboard(toolbarMenuView.findViewById<AppCompatEditText>(R.id.etSearchWord))
                    }
                    .addTo(destroyDisposables)

                toolbarMenuView.findViewById<ImageView>(R.id.menuSearch)
                    .singleClick()
                    .subscribe {
                        // An exact match with this fixed text opens the developer menu instead of
                        // running a search.
                        if (toolbarMenuView.findViewById<AppCompatEditText>(R.id.etSearchWord).text?.toString() == "AIservicedev android 3.6.0") {
                            showDevMenuActivity(true)
                        } else {
                            // Null text becomes an empty string, which search rejects with a
                            // toast.
                            val searchWord =
                                toolbarMenuView.findViewById<AppCompatEditText>(R.id.etSearchWord).text?.toString()
                                    ?: ""
                            search(searchWord)
                        }
                    }
                    .addTo(destroyDisposables)

                RxTextView.editorActionEvents(toolbarMenuView.findViewById<AppCompatEditText>(R.id.etSearchWord))
                    .subscribe {
                        // Only the search action is handled; other editor actions are ignored.
                        when (it.actionId()) {
                            EditorInfo.IME_ACTION_SEARCH -> {
                                val searchWord =
                                    toolbarMenuView.findViewById<AppCompatEditText>(R.id.etSearchWord).text?.toString()
                                        ?: ""
                                search(searchWord)
                                Analytics.hideKeyboard(this@FAQSearchActivity)
                            }
                            else -> {}
                        }
                    }
                    .addTo(destroyDisposables)

                RxTextView.textChanges(toolbarMenuView.findViewById<AppCompatEditText>(R.id.etSearchWord))
                    .subscribe {
                        // Runs on every change with no delay: non-empty text shows the clear
                        // button and result list, empty text shows the keyword list, and the
                        // empty-result layer is hidden until the adapter reports again.
                        toolbarMenuView.findViewById<ImageView>(R.id.menuClear).visibility =
                            if (it.isNotEmpty()) View.VISIBLE else View.GONE
                        this@FAQSearchActivity.findViewById<BaseRecyclerView>(R.id.rvKeyword).visibility =
                            if (it.isEmpty()) View.VISIBLE else View.GONE
                        this@FAQSearchActivity.findViewById<BaseRecyclerView>(R.id.rvFaqMain).visibility =
                            if (it.isNotEmpty()) View.VISIBLE else View.GONE
                        this@FAQSearchActivity.findViewById<View>(R.id.layerEmpty).visibility = View.GONE

                    }
                    .addTo(destroyDisposables)

                // A second stream on the same field searches only after 500 ms without typing;
                // typing "wifi" quickly sends one search, not four, and blank text is skipped so
                // clearing the field shows no toast.
                RxTextView.textChanges(toolbarMenuView.findViewById<AppCompatEditText>(R.id.etSearchWord))
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        if (it.isNotBlank()) {
                            search(it.toString())
                        }
                    }
                    .addTo(destroyDisposables)

                // Tapping a keyword puts it in the field with the cursor at the end; the
                // textChanges streams then switch lists and search it after the debounce.
                keywordAdapter.holderChanges
                    .subscribe {
                        (it.holderData as? String)?.let { keyword ->
                            toolbarMenuView.findViewById<AppCompatEditText>(R.id.etSearchWord)
                                .setText(keyword)
                            toolbarMenuView.findViewById<AppCompatEditText>(R.id.etSearchWord)
                                .setSelection(keyword.length)
                        }
                    }.addTo(destroyDisposables)

                addView(toolbarMenuView)
            }
        }
    }

    private fun observeViewModel() {
        val viewModel = searchViewModel
        // Cancelling the progress dialog closes the whole screen.
        val progressDialog = createProgressDialog {
            finish()
        }

        viewModel.progressState.observe(this, Observer {
            setDialogShowing(progressDialog, it)
        })

        viewModel.getErrors().observe(this) { processCommonError(it) }

        viewModel.errorEvents.observe(this) {
            searchAdapter.clear(true)
        }

        // The pair's second value is the result list, with null treated as empty, and its first is
        // passed along with it; each new result scrolls the list to the top.
        viewModel.searchResult.observe(this, Observer {
            searchAdapter.showSearchResults(it.second.orEmpty(), it.first)
            findViewById<BaseRecyclerView>(R.id.rvFaqMain).scrollToTop(false)
        })

        viewModel.keywordList.observe(this, Observer {
            keywordAdapter.showKeywords(it)
        })
    }

    private fun setupRecyclerViews() {
        findViewById<BaseRecyclerView>(R.id.rvFaqMain).adapter = searchAdapter
        findViewById<BaseRecyclerView>(R.id.rvFaqMain).addItemDecoration(LineItemDecoration(this))
        findViewById<BaseRecyclerView>(R.id.rvKeyword).adapter = keywordAdapter
        searchAdapter.holderChanges
                .subscribe {
                    (it.holderData as? FAQSearch)?.run {
                        startActivity(createFaqViewIntent(sequence))
                    }
                }
                .addTo(destroyDisposables)
        // The empty-result layer appears only when the adapter is empty and the field holds
        // non-blank text, so an empty adapter before any search stays hidden.
        searchAdapter.adapterChanges
                .subscribe {
                    findViewById<View>(R.id.layerEmpty).visibility =
                            if (it.isEmpty && findViewById<AppCompatEditText>(R.id.etSearchWord).text?.isBlank() == false) View.VISIBLE else View.GONE
                }
                .addTo(destroyDisposables)
    }

    private fun fetchFaqs() {
        searchViewModel.loadSearchKeywords()
    }

    /**
     * Every search path ends here; blank input shows a guide toast and reaches neither the view
     * model nor analytics.
     */
    private fun search(searchWord: String) {
        if (searchWord.isBlank()) {
            Toast.makeText(this, R.string.common_search_word_guide, Toast.LENGTH_SHORT).show()
            return
        }

        searchViewModel.searchFaq(searchWord)
        AnalyticsTracker.logEvent(
            "order",
            ClickEventLabels.faqSearch(),
            arrayOf<Any>(searchWord)
        )
    }
}
