/*
 * Shows a paged list of tickets for one agent code, which comes from an intent extra or, when that
 * is blank, from the agentCode query parameter of the launch URI. onCreate reads the code before
 * setupList and observeViewModel run, because loadTickets passes it to
 * TicketListViewModel.fetchTickets. The view model drives the progress dialog, the toolbar title
 * and error handling through LiveData. The injected TicketListPresenter backs the RecyclerView:
 * its holder change stream opens ticket screens, its adapter change stream toggles the empty view,
 * and its load-more hook requests further pages.
 */
package com.skt.aladdin.ui.ticket.ticketlist

import android.os.Bundle
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.common.activity.ticketBridgeIntent
import com.skt.aladdin.ui.common.activity.ticketProductViewIntent
import com.skt.aladdin.ui.ticket.category.TicketViewType
import com.skt.aladdin.ui.ticket.common.model.TicketListItem
import com.skt.aladdin.ui.ticket.ticketlist.presenter.TicketListPresenter
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.CommonEmptyView
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.Observer

class TicketListActivity : LostDeviceActivity(), ViewModelHolder<TicketListViewModel> {

    override val lifecycleOwner: LifecycleOwner
        get() = this

    override val viewModel: TicketListViewModel by viewModel()

    private var agentCode = ""

    companion object {
        // Agent codes whose list title is prefixed with "NUGU "
        private val PREFIXED_AGENT_CODES = listOf("PP007", "PP008", "PP009")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ticket_list)

        // The extra is read first and the URI query parameter second; if both are absent,
        // agentCode stays empty and is still sent to fetchTickets.
        agentCode = intent.getStringExtra(EXTRA_AGENT_CODE) ?: ""
        if (agentCode.isBlank()) {
            intent.data?.apply {
                agentCode = getQueryParameter("agentCode") ?: ""
            }
        }

        setupList()
        observeViewModel()

        // Passing true resets paging to page 1 and binds the progress dialog instead of the
        // load-more indicator.
        loadTickets(true)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack(this::finish)
        // This default title stays until agentName delivers a non-null name.
        appBar.toolbar.title = getString(R.string.ticket_list_title_default)
    }

    private fun loadTickets(isFirstLoad: Boolean) {
        viewModel.fetchTickets(agentCode, isFirstLoad)
    }

    private fun updateTitle(targetAgentName: String?) {
        targetAgentName?.run {
            // The prefix is added only when the agent code is listed and the name lacks it. For
            // code PP008 and name "Music" the title gets "NUGU " in front, while "NUGU Music" gets
            // none. A null name leaves the title unchanged.
            appBarLayout?.toolbar?.title =
                (if (agentCode in PREFIXED_AGENT_CODES && !startsWith("NUGU ")) "NUGU " else "") +
                    getString(R.string.ticket_list_title, targetAgentName)
        }
    }

    private fun observeViewModel() {
        createProgressDialog(this::finish).run {
            viewModel.progressState.observe(this@TicketListActivity, Observer { isShowing ->
                setDialogShowing(this, isShowing)
            })
        }

        viewModel.agentName.observe(this, Observer { agentName ->
            updateTitle(agentName)
        })

        // needFinish is the isFirstLoad flag of the failed fetch, so a failed first page closes
        // the screen and a failed later page only reports the error.
        viewModel.errorEvents.observe(this) { (throwable, needFinish) ->
            when (needFinish) {
                true -> handleErrorAndFinish(throwable)
                false -> processCommonError(throwable)
            }
        }
    }

    private fun setupList() {
        findViewById<BaseRecyclerView>(ViewIds.rvTicketList).apply {
            adapter = listAdapter
            addItemDecoration(LineItemDecoration(this@TicketListActivity, android.R.color.transparent, 16.0f))

            // Each emitted holder opens a ticket screen only when a device id is available;
            // otherwise a toast is shown and nothing starts.
            listAdapter.holderChanges.subscribe { holder ->
                if (DeviceInfo2.getPocId() == null) {
                    Toast.makeText(this@TicketListActivity, R.string.common_need_device_connection, Toast.LENGTH_SHORT).show()
                    return@subscribe
                }

                (holder.holderData as? TicketListItem)?.apply {
                    // The bridge screen needs both extra service ids; if either is missing, only
                    // utilzNum goes to the product view. The type code and MAC address fall back
                    // to empty strings.
                    if (extraServiceMgmtNum == null || extraServiceProdId == null) {
                        startActivity(ticketProductViewIntent(utilzNum))
                    } else {
                        startActivity(
                            ticketBridgeIntent(
                                utilzNum = utilzNum,
                                extraServiceMgmtNum = extraServiceMgmtNum ?: "",
                                extraServiceProdId = extraServiceProdId ?: "",
                                extraServiceTypeCode = extraServiceTypeCode ?: "",
                                extraServiceMacAddr = extraServiceMacAddr ?: ""
                            )
                        )
                    }
                }
            }.addTo(destroyDisposables)

            listAdapter.adapterChanges.subscribe {
                // This is 1 or 0 depending on whether a device id exists, which is the row count
                // the list holds with no tickets. The empty view shows when the change is empty or
                // only those rows remain.
                val devicePlusHeader = (DeviceInfo2.getPocId() != null).pick(1, 0)
                this@TicketListActivity.findViewById<CommonEmptyView>(ViewIds.layerTicketPurchaseNotFound).isVisible =
                    it.isEmpty or (listAdapter.itemCount == devicePlusHeader)
            }.addTo(destroyDisposables)

            // The condition removes header rows from the count before comparing it with the total.
            // With 21 rows of which 1 is a header, hasMoreItems gets 20, which is true for a total
            // of 25 unless a load is marked as running.
            setLoadMoreListener({ loadTickets(false) }, { viewModel.hasMoreItems(listAdapter.itemCount - listAdapter.getItemsFor(TicketViewType.TICKET_LIST_HEADER).size) })
        }

        findViewById<CommonEmptyView>(ViewIds.layerTicketPurchaseNotFound).run {
            setEmptyDescription(R.string.ticket_list_not_found)
        }
    }

    /**
     * by inject is lazy, so although this is declared last, it is created on its first read in
     * setupList and receives this activity as its parameter.
     */
    private val listAdapter: TicketListPresenter by inject { parametersOf(this) }

}
