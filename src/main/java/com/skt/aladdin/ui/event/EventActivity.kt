/*
 * Shows a paged list of events in a RecyclerView and opens an event's detail screen when a content
 * row is tapped. On creation it inflates the layout, wires up the adapter, the row decoration, row
 * taps and the load-more callback, then observes the view model's errors and progress state before
 * it requests the first page. Later pages are requested from the list's load-more callback, and
 * only while the view model reports that another page exists.
 */
package com.skt.aladdin.ui.event

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.event.adapter.EventListAdapter
import com.skt.aladdin.ui.event.model.EventPage
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.Observer
import com.skt.nugumobilebase.ui.createEventViewIntent

class EventActivity : LostDeviceActivity(), ViewModelHolder<EventPageViewModel> {
    override val lifecycleOwner: LifecycleOwner
        get() = this
    override val viewModel: EventPageViewModel by viewModel()

    /**
     * Koin builds the adapter with this activity passed as its parameter.
     */
    private val eventAdapter: EventListAdapter by inject { parametersOf(this@EventActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_event)

        setupRecyclerView()

        observeViewModel()
        loadEvents(true)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack(::finish)
    }

    private fun observeViewModel() {
        viewModel.getErrors().observe(this) {
            processCommonError(it)
        }
        // One dialog is created here, and each progressState value shows or hides it; finish is
        // handed to createProgressDialog as its callback.
        val dialog = createProgressDialog(::finish)
        viewModel.progressState.observe(this, Observer {
            setDialogShowing(dialog, it)
        })
    }

    private fun loadEvents(isFirstLoad: Boolean) {
        viewModel.requestPage(isFirstLoad = isFirstLoad)
    }

    private fun setupRecyclerView() {
        findViewById<BaseRecyclerView>(ViewIds.recyclerView).adapter = eventAdapter
        findViewById<BaseRecyclerView>(ViewIds.recyclerView).addItemDecoration(LineItemDecoration(context = this))

        // Only taps on EventPage.Content rows with a non-null eventId open the event view, and the
        // subscription is disposed through destroyDisposables.
        eventAdapter.holderChanges.subscribe { data ->
            (data.holderData as? EventPage.Content)?.eventId?.let { eventID ->
                startActivity(createEventViewIntent(eventID))
            }
        }.addTo(destroyDisposables)

        // The first lambda loads the next page, and the second tells the list whether more pages
        // remain.
        findViewById<BaseRecyclerView>(ViewIds.recyclerView).setLoadMoreListener({
            loadEvents(false)
        }, {
            viewModel.hasNextPage
        })
    }
}
