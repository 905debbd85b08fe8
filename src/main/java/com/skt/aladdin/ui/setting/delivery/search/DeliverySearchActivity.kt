/*
 * Lets the user type an address query, searches it page by page through the view model and hands
 * the tapped result back to the caller. Text changes are debounced and start a first-page search,
 * while scrolling to the list end asks for further pages as long as the view model reports more.
 * searchWord holds the last query and is shared by the text listener and the load-more listener.
 * Picking an item returns it under "extra_intent_search_data" with RESULT_OK and finishes the
 * activity.
 */
package com.skt.aladdin.ui.setting.delivery.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.LifecycleOwner
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel
import com.skt.aladdin.ui.setting.delivery.common.model.AddressSearchItem
import com.skt.aladdin.ui.setting.delivery.search.presenter.AddressSearchPresenter
import com.skt.nugumobilebase.ui.ViewFlags
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_setting_delivery_search.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit

class DeliverySearchActivity : LostDeviceActivity(), ViewModelHolder<DeliveryAddressViewModel> {

    /**
     * Koin builds the adapter with this activity as its parameter. Its holderChanges and
     * adapterChanges streams drive item selection and the empty-state layer.
     */
    private val deliverySearchAdapter: AddressSearchPresenter by inject { parametersOf(this) }

    override val viewModel: DeliveryAddressViewModel by viewModel()
    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * Kept so that load-more requests reuse the query that produced the current list.
     */
    private var searchWord : String = ""

    /**
     * isFirstLoad is true for a new query from the text field and false for load-more. A blank
     * query, including one that is only whitespace, hides the list and skips the view model call.
     */
    private fun searchAddress(addressWord : String, isFirstLoad : Boolean){
        searchWord = addressWord
        if(addressWord.isBlank()){
            rvDeliverySearch.visibility = View.GONE
            return
        }
        viewModel.searchAddressPage(searchWord, isFirstLoad)
    }

    private fun bindObservers() = viewModel.run {
        val progressDialog = createProgressDialog(::finish)

        observe(progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }

        observe(getErrors()) { it ?: return@observe;
            // Any error clears the adapter.
            deliverySearchAdapter.clear(true)
        }

        // Only the first element of the page pair is read. The list scrolls to the top only for a
        // first page, so appended pages keep the scroll position.
        observe(searchPageLiveData) { value -> value ?: return@observe; val (isFirstPage, _) = value;
            if (isFirstPage) {
                rvDeliverySearch.scrollToTop(false)
            }
        }
    }

    /**
     * Sets up the result list, the search field and their click and text listeners.
     */
    private fun setupViews() {
        rvDeliverySearch.adapter = deliverySearchAdapter
        rvDeliverySearch.addItemDecoration(LineItemDecoration(this))

        // The search icon only hides the keyboard, because searching is already driven by text
        // changes.
        ivWordSearch.singleClick().subscribe {
            Analytics.KeyboardController.hideKeyboard(this)
        }.addTo(destroyDisposables)

        // Clearing the text also emits a text change, and that change becomes a blank search. The
        // keyboard is reopened with no delay.
        ivWordDelete.singleClick().subscribe {
            rvDeliverySearch.visibility = View.GONE
            etSearch.setText("")
            showIME(false)
        }.addTo(destroyDisposables)

        RxTextView.editorActionEvents(etSearch).subscribe {
            if(it.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                Analytics.KeyboardController.hideKeyboard(this)
            }
        }.addTo(destroyDisposables)

        // The first lambda loads the next page for searchWord. The second tells the list whether
        // more pages exist.
        rvDeliverySearch.setLoadMoreListener({
            searchAddress(searchWord, false)
        }, {
            viewModel.hasMorePages()
        })

        RxTextView.textChanges(etSearch)
            .doOnNext {
                // Runs before debounce, so the delete icon follows every keystroke.
                ivWordDelete.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            }
            .debounce(500, TimeUnit.MILLISECONDS)
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                searchAddress(it.toString(), true)
            }.addTo(destroyDisposables)

        deliverySearchAdapter.holderChanges.subscribe {
            // Holder data that is not an AddressSearchItem is ignored.
            val item = (it.holderData as? AddressSearchItem)
            item?.let {
                Intent().apply {
                    putExtra("extra_intent_search_data", item)
                }.also {
                    setResult(Activity.RESULT_OK, it)
                    finish()
                }
            }
        }.addTo(destroyDisposables)

        deliverySearchAdapter.adapterChanges.subscribe {
            // An empty adapter shows the not-found layer in place of the list.
            layerSearchNotFound.visibility = if(it.isEmpty) View.VISIBLE else View.GONE
            rvDeliverySearch.visibility = if(it.isEmpty) View.GONE else View.VISIBLE
        }.addTo(destroyDisposables)

        showIME(true)
    }

    /**
     * Posts focus and keyboard display on the field. isNeedDelay picks between 200 ms and 0 ms.
     */
    private fun showIME(isNeedDelay : Boolean) {
        etSearch.postDelayed( {
            etSearch.requestFocus()
            Analytics.KeyboardController.showKeyboard(etSearch)
        }, isNeedDelay.pick(200L, 0L))
    }
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Every touch goes through checkAndHideIME, together with the search field and icon,
        // before normal dispatch.
        checkAndHideIME(event, listOf(etSearch, ivWordSearch))
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_delivery_search)

        // Views come from the layout set above, so the content view must be set first.
        setupViews()
        bindObservers()

        disableConfig(ViewFlags.LayoutFlag.DONT_REPLACE_SCROLLVIEW)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.actionClose -> {
                // The activity closes without setResult, so the caller gets RESULT_CANCELED.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
