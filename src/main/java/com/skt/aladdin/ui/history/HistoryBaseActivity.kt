/*
 * Provides the shared screen logic for history lists. onCreate builds the list view, registers the
 * view model observers and then asks the subclass for its first data, in that order. Each
 * service/device pair from the view model resets the adapter and then either loads the first page
 * or empties the list, depending on device availability. Clicks reported by the adapter switch
 * edit mode or open the delete-all popup. Edit mode is left on pause, on back press or when the
 * list is cleared, and subscriptions are tied to destroyDisposables.
 */
package com.skt.aladdin.ui.history

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.history.adapter.HistoryAdapter
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.DecoratorWrapper
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.ProgressDecorator
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import androidx.lifecycle.Observer

abstract class HistoryBaseActivity : LostDeviceActivity(), ViewModelHolder<HistoryViewModel> {

    abstract override val viewModel: HistoryViewModel

    abstract fun loadInitialData()

    abstract val historyAdapter: HistoryAdapter<*>

    private var editMode = false

    private val adapterLazy = lazy { DecoratorWrapper(ProgressDecorator(historyAdapter)) }

    /**
     * Starts a view intent for the parsed URL with FLAG_ACTIVITY_NEW_TASK; if no app can handle
     * it, startActivity throws.
     */
    protected fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs first so the adapter is attached before observers can push items into it,
        // and loadInitialData comes last, after every observer is registered.
        initView()
        observeViewModel()
        loadInitialData()
    }

    private fun onTouchActionDown(ev: MotionEvent) {
        // Every touch-down anywhere on the screen closes opened item rows, and the event is still
        // dispatched normally, never consumed here.
        if(ev.action == MotionEvent.ACTION_DOWN) {
            historyAdapter.closeAllItems()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        onTouchActionDown(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        // Clearing the adapter detaches the recycler view from it before the window goes away.
        findViewById<BaseRecyclerView>(ViewIds.recyclerView).adapter = null
        super.onDetachedFromWindow()
    }

    protected open fun initView() {
        setContentView(R.layout.history_activity)

        findViewById<BaseRecyclerView>(ViewIds.recyclerView).adapter = historyAdapter
        findViewById<BaseRecyclerView>(ViewIds.recyclerView).layoutManager = StickyLayoutManager(this, historyAdapter)

        // The second lambda gates loading, using hasMorePages, which is false on the last page or
        // while a load is running; the first loads a non-first page.
        findViewById<BaseRecyclerView>(ViewIds.recyclerView).setLoadMoreListener({
            viewModel.loadHistories(false)
        },{
            viewModel.hasMorePages()
        })

        // Clicks on the history item views
        historyAdapter.holderChanges.subscribe {
            // Each event carries the clicked view id and the item position: a contentsLayout click
            // closes that row, and ids not listed are ignored.
            when(it.holderViewId) {
                R.id.historyDeleteAllTextView -> {
                    showDeleteAllPopup()
                }
                R.id.historyEditTextView -> {
                    setEditMode(true)
                }
                R.id.historyEditCompleteTextView -> {
                    setEditMode(false)
                }
                R.id.contentsLayout -> {
                    historyAdapter.closeItem(it.holderPosition)
                }
                else -> Unit
            }
        }.addTo(destroyDisposables)
    }

    private fun observeViewModel() {
        // The title comes from the emitted service, but the availability check reads
        // viewModel.selectedService; only AVAILABLE triggers a first-page load, otherwise the list
        // is emptied and edit mode dropped.
        viewModel.serviceDeviceLiveData.observe(this, Observer { (serviceItem, _) ->
            title = serviceItem.serviceTitle
            historyAdapter.resetItems()

            if(viewModel.selectedService?.deviceStatus == ServiceItem.DeviceStatus.AVAILABLE) {
                viewModel.loadHistories(true)
            } else{
                clearHistories()
            }
        })

        // The dialog is created once with finish as its callback, and each progressState value
        // shows or hides it.
        val progressDialog = createProgressDialog(::finish)
        viewModel.progressState.observe(this, Observer {
            setDialogShowing(progressDialog, it)
        })

        viewModel.getErrors().observe(this) {
            processCommonError(it)
        }

        // An empty list goes through clearHistories so the edit mode flag is reset as well.
        viewModel.historyLiveData.observe(this, Observer { histories ->
            if (histories.isEmpty()) {
                clearHistories()
            } else {
                historyAdapter.setHistoryList(histories)
            }
        })
    }

    private fun setEditMode(edit: Boolean) {
        editMode = edit
        historyAdapter.setEditMode(editMode)
    }

    private fun clearHistories() {
        // Resetting the flag makes onPause and back press treat the screen as not editing
        // afterwards.
        editMode = false
        historyAdapter.setHistoryList(listOf())
    }

    override fun onPause() {
        super.onPause()

        // Edit mode does not survive leaving the screen.
        if (editMode) {
            setEditMode(false)
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // The back arrow finishes the activity, and the title stays blank until a service title
        // arrives.
        appBar.setNavigationBack(::finish)
        title = ""
    }

    override fun onBackPressed() {
        // The first back press only leaves edit mode; a press outside edit mode leaves the screen.
        if (editMode) {
            setEditMode(false)
        } else {
            super.onBackPressed()
        }
    }

    private fun showDeleteAllPopup() {
        val title = getString(R.string.history_delete_all_popup_message)
        val btnText = getString(R.string.common_confirm)
        // Only the positive button acts, by calling viewModel.reload; any other result does
        // nothing.
        showCommonPopup(content = title, positiveButtonText = btnText).subscribeBy(onSuccess = {
            if (it == InputDialog.DialogButton.POSITIVE) {
                viewModel.reload()
            }
        }).addTo(destroyDisposables)
    }

}
