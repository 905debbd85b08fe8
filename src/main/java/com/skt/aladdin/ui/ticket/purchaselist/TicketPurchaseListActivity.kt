/*
 * Shows a paged list of ticket purchases for one agent, with a dropdown popup for switching
 * agents. onCreate wires the views and LiveData observers, then asks the view model to load the
 * agents and the first page for a code taken from the intent extra, a deep-link query parameter,
 * or "all". When the agents LiveData emits, it fills agentList and the popup adapter. Picking an
 * agent, coming back from a purchase detail (request 1100) and scrolling to the end all call
 * loadPurchaseList with the agent the popup adapter reports as selected. Every Rx subscription is
 * added to destroyDisposables.
 */
package com.skt.aladdin.ui.ticket.purchaselist

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.applink.PopupWindowFactory
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.common.activity.ticketOrderViewIntent
import com.skt.aladdin.ui.ticket.category.TicketViewType
import com.skt.aladdin.ui.ticket.common.model.TicketAgentItem
import com.skt.aladdin.ui.ticket.common.model.TicketPurchaseItem
import com.skt.aladdin.ui.ticket.purchaselist.adapter.PurchaseAgentAdapter
import com.skt.aladdin.ui.ticket.purchaselist.adapter.PurchaseListAdapter
import com.skt.aladdin.util.getDimension
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_ticket_purchase.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.Observer
import com.skt.nugumobilebase.ui2.singleClick

class TicketPurchaseListActivity : LostDeviceActivity(), ViewModelHolder<TicketPurchaseListViewModel> {
    /**
     * This single Koin-provided instance is also what the viewModel property returns for
     * ViewModelHolder.
     */
    private val presenter: TicketPurchaseListViewModel by viewModel()

    override val viewModel: TicketPurchaseListViewModel
        get() = presenter

    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * Koin injects this adapter with this activity as its construction parameter.
     */
    private val purchaseAdapter: PurchaseListAdapter by inject { parametersOf(this) }

    private val agentSelectAdapter: PurchaseAgentAdapter by lazy {
        PurchaseAgentAdapter()
    }

    /**
     * It is assigned only in showAgentPopup, and a new window is created each time the popup
     * opens. The agent adapter is attached to a view only inside that popup, so agent clicks
     * arrive only after this has been set.
     */
    private lateinit var agentSelectPopup: PopupWindow

    /**
     * It stays null until the agents LiveData first emits, and while it is null, taps on the agent
     * selector are ignored.
     */
    private var agentList: List<TicketAgentItem>? = null

    /**
     * Callers pass true when the agent changes or a detail screen returns, and false from the
     * load-more listener.
     */
    private fun loadPurchases(agentCode: String, startFromBeginning: Boolean) {
        presenter.loadPurchaseList(agentCode, startFromBeginning)
    }

    private fun loadInitialPurchases(agentCode: String) = presenter.loadAgentsAndPurchases(agentCode, this)

    private fun observeViewModel() {
        with(presenter) {
            // Cancelling this progress dialog finishes the activity.
            val progressDialog = createProgressDialog { finish() }

            progressState.observe(this@TicketPurchaseListActivity, Observer {
                setDialogShowing(progressDialog, it)
            })

            // The error LiveData ends the screen, while getErrors goes through the common error
            // handling without finishing.
            error.observe(this@TicketPurchaseListActivity) {
                handleErrorAndFinish(it)
            }

            getErrors().observe(this@TicketPurchaseListActivity) {
                processCommonError(it)
            }

            agents.observe(this@TicketPurchaseListActivity) {
                agentList = it
                agentSelectAdapter.replaceAgents(it)
                // The label shows the first agent flagged as selected, or it is cleared if no
                // agent is flagged.
                tvTicketPurchaseAgent.text = it.firstOrNull { it.isSelected }?.agentName
            }
        }
    }

    private fun setupViews() {
        rvTicketPurchase.adapter = purchaseAdapter
        rvTicketPurchase.addItemDecoration(LineItemDecoration(this))

        purchaseAdapter.holderChanges.subscribe {
            (it.holderData as? TicketPurchaseItem)?.let {
                // Purchase detail; the list is reloaded in onActivityResult
                startActivityForResult(ticketOrderViewIntent(it.buyNum), 1100)
            }
        }
            .addTo(destroyDisposables)

        purchaseAdapter.adapterChanges.subscribe {
            // The empty-state layer shows when the adapter is empty or holds exactly one item.
            layerTicketPurchaseNotFound.visibility =
                if (it.isEmpty or (purchaseAdapter.itemCount == 1)) View.VISIBLE else View.GONE
        }
            .addTo(destroyDisposables)

        agentSelectAdapter.holderChanges.subscribe {
            // The popup is dismissed on any click, even when the clicked data is not an agent.
            agentSelectPopup.dismiss()
            (it.holderData as? TicketAgentItem)?.let { agent ->
                tvTicketPurchaseAgent.text = agent.agentName
                // Recording the selection matters because load-more and onActivityResult read the
                // agent code back from this adapter.
                agentSelectAdapter.selectAgent(agent.agentCode)
                loadPurchases(agent.agentCode, true)

                AnalyticsTracker.logEvent("order", ClickEventLabels.purchaseAgentItemClick(), arrayOf<Any>(agent.agentName))
            }
        }
            .addTo(destroyDisposables)

        // 대리점 선택 클릭
        layerTicketPurchaseAgent.singleClick()
            .subscribe {
                agentList?.let {
                    // The popup opens on the main thread, and any exception it throws is logged
                    // instead of crashing.
                    Completable.create { emitter ->
                        showAgentPopup(agentSelectAdapter.getSelectedAgent())
                        emitter.onComplete()
                    }.subscribeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = NuguLogger::logException)
                        .addTo(destroyDisposables)

                    // This is logged whenever agents are loaded, even if showAgentPopup draws
                    // nothing because no agent is selected.
                    AnalyticsTracker.logEvent("order", ClickEventLabels.purchaseAgentSelectClick())
                }
            }
            .addTo(destroyDisposables)

        rvTicketPurchase.setLoadMoreListener(
            {
                // If no agent is selected, no further page is requested.
                agentSelectAdapter.getSelectedAgent()?.let {
                    loadPurchases(it.agentCode, false)
                }
            },
            {
                // This decides whether another page exists, based on how many passes are already
                // shown (the header row is none).
                presenter.hasMore(purchaseAdapter.getItemsFor(TicketViewType.TICKET_PURCHASE).size)
            }
        )

        layerTicketPurchaseNotFound.setEmptyDescription(R.string.ticket_purchase_not_found)
    }

    private fun showAgentPopup(agentItem: TicketAgentItem?) {
        // No popup is built when no agent is selected.
        if (agentItem != null) {
            val view = View.inflate(this, R.layout.layout_common_popup_window_list_no_header, null)
            val recyclerView = view.findViewById<BaseRecyclerView>(R.id.list)
            recyclerView.adapter = agentSelectAdapter
            // Measuring with UNSPECIFIED gives the list's natural height before it is capped.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val measuredHeight = view.measuredHeight
            val fixedHeight = getDimension(R.dimen.popup_window_common_8_max_height)
            // The height is capped at the max dimension. For example, a measured 900 against a 600
            // max gives 600, and a measured 400 stays 400.
            val height = if (measuredHeight > fixedHeight) fixedHeight.toInt() else measuredHeight
            // The popup is as wide as the agent selector row.
            agentSelectPopup = PopupWindowFactory.createPopupWindow(view, layerTicketPurchaseAgent.width, height)
            // The arrow points up while the popup is open and goes back down in the dismiss
            // listener.
            arrow_select.setImageResource(R.drawable.common_icon_select_up)
            agentSelectPopup.setOnDismissListener {
                arrow_select.setImageResource(R.drawable.common_icon_select_down)
            }
            PopupWindowCompat.showAsDropDown(agentSelectPopup, anchor_bottom, 0, 0, Gravity.BOTTOM)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code from the detail screen triggers a reload from the start for the current
        // agent.
        if (requestCode == 1100) {
            agentSelectAdapter.getSelectedAgent()?.let {
                loadPurchases(it.agentCode, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_purchase)
        setupViews()
        observeViewModel()

        // The explicit extra wins, then the deep link's requestParam, then "all".
        val code = intent.getStringExtra("extra_purchase_agent_code")
            ?: intent.data?.getQueryParameter("requestParam") ?: "all"
        // Views and observers are set up before this call, so the first emissions of the agents
        // and progress LiveData are handled.
        loadInitialPurchases(code)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // The app bar's back button finishes the activity.
        appBar.setNavigationBack { finish() }
    }
}
