/*
 * Base screen for keyword search. A subclass supplies the list adapter, the view setup and the
 * search handler. This class builds the toolbar search field and routes its input: the search
 * button and the keyboard's search action both read the field and call onSearchKeyword. Every
 * toolbar subscription is added to destroyDisposables.
 */
package com.skt.aladdin.ui.services.common.search

import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.common.widget.GreyLineDecoration
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.Analytics.KeyboardController
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.DecoratorWrapper
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.ProgressDecorator
import io.reactivex.rxkotlin.addTo
import android.view.LayoutInflater

abstract class BaseSearchActivity : LostDeviceActivity() {

    /**
     * Built on first access, so createAdapter runs then and not during construction. The subclass
     * adapter is wrapped in ProgressDecorator and then DecoratorWrapper, and later accesses return
     * the same instance.
     */
    protected val adapter: DecoratorWrapper by lazy { DecoratorWrapper(ProgressDecorator(createAdapter())) }

    abstract fun createAdapter(): ItemAdapter<*>

    /**
     * Adds the divider only when the list has no decoration at all, so repeated calls leave one
     * divider and a list with any other decoration gets none.
     */
    protected fun addDividerDecoration(searchResultList: RecyclerView) {
        if (searchResultList.itemDecorationCount <= 0) {
            searchResultList.addItemDecoration(GreyLineDecoration(searchResultList.context))
        }
    }

    /**
     * Removes whatever is at index 0, which is the divider only if it was added first; does
     * nothing when there are no decorations.
     */
    protected fun removeFirstItemDecoration(searchResultList: RecyclerView) {
        if (searchResultList.itemDecorationCount > 0) {
            searchResultList.removeItemDecorationAt(0)
        }
    }

    /**
     * Receives the field text as is, and it can be empty because neither search path checks it.
     */
    abstract fun onSearchKeyword(searchKeyword: String)

    abstract fun setupViews()

    protected open fun setupObservers() {

    }

    protected open fun setupDefaults() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are set up before observers attach, and defaults are applied last.
        setupViews()
        setupObservers()
        setupDefaults()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Gives the keyboard a chance to close on this touch before normal dispatch, whose result
        // is still returned.
        checkAndHideIME(event)
        return super.dispatchTouchEvent(event)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        with(appBar) {
            setNavigationBack { finish() }
            // The menu is inflated without attaching, then added, and the lookups below search
            // only inside it.
            toolbar.addView(
                LayoutInflater.from(toolbar.context).inflate(R.layout.faq_search_toolbar_menu, toolbar, false).also { menuView ->
                    menuView.findViewById<ImageView>(ViewIds.menuClear).apply {
                        singleClick().subscribe {
                            // Clearing empties the field and reopens the keyboard without running
                            // a search.
                            menuView.findViewById<AppCompatEditText>(ViewIds.etSearchWord).setText("")
                            KeyboardController.showKeyboard(menuView.findViewById<AppCompatEditText>(ViewIds.etSearchWord))
                        }.addTo(destroyDisposables)
                    }
                    menuView.findViewById<ImageView>(ViewIds.menuSearch).apply {
                        // Null text becomes an empty string, and the keyboard is hidden after the
                        // handler returns.
                        singleClick().subscribe {
                            (menuView.findViewById<AppCompatEditText>(ViewIds.etSearchWord).text?.toString() ?: "").also { text ->
                                onSearchKeyword(text)
                                KeyboardController.hideKeyboard(this@BaseSearchActivity)
                            }
                        }.addTo(destroyDisposables)
                    }
                    menuView.findViewById<AppCompatEditText>(ViewIds.etSearchWord).apply {
                        RxTextView.editorActionEvents(this).subscribe {
                            // Other editor actions are ignored, so only the search key repeats the
                            // search button's path.
                            if (it.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                                (menuView.findViewById<AppCompatEditText>(ViewIds.etSearchWord).text?.toString() ?: "").also { text ->
                                    onSearchKeyword(text)
                                    KeyboardController.hideKeyboard(this@BaseSearchActivity)
                                }
                            }
                        }.addTo(destroyDisposables)
                    }
                }
            )
        }
    }
}
