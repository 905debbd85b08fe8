/*
 * Shows a ticket services screen with three parts: a list fed by an injected adapter, a summary of
 * the tickets currently in use, and coupon registration from the options menu. onCreate builds the
 * list and then attaches the view model observers. Each onResume asks the view model to load
 * ticket data, and the result comes back through currentUsesLive to fill the summary. Clicks on
 * list rows come through the adapter's holderChanges and open a ticket list or a banner link. All
 * Rx subscriptions are added to destroyDisposables.
 */
package com.skt.aladdin.ui.ticket.services

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.widget.Button
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.common.activity.ticketProductViewIntent
import com.skt.aladdin.ui.ticket.category.TicketViewType
import com.skt.aladdin.ui.ticket.common.model.TicketAgentItem
import com.skt.aladdin.ui.ticket.common.model.TicketBannerItem
import com.skt.aladdin.ui.ticket.common.model.TicketCurrentUseItem
import com.skt.aladdin.ui.ticket.purchaselist.ticketPurchaseIntent
import com.skt.aladdin.ui.ticket.services.adapter.TicketServicesAdapter
import com.skt.aladdin.ui.ticket.ticketlist.ticketListIntent
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_ticket_services.*
import org.jetbrains.anko.textColorResource
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.Observer

class TicketServicesActivity: LostDeviceActivity(), ViewModelHolder<TicketServicesViewModel> {
    private val viewModelLazy: TicketServicesViewModel by viewModel<TicketServicesViewModel>()

    /**
     * Koin builds the adapter with this activity as its parameter.
     */
    private val servicesAdapter: TicketServicesAdapter by inject { parametersOf(this) }

    //region Coupon Register
    private lateinit var couponRegisterPopup : CouponRegisterDialog
    //endregion

    override val viewModel: TicketServicesViewModel
        get() = viewModelLazy
    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * Groups the items by an "[agent] name" label and counts each group. A label that occurs more
     * than once gets its count and "개" appended, and each label is one line. Two items "[A] X" and
     * one "[B] Y" give "[A] X 2 개\n[B] Y", with labels in order of first occurrence.
     */
    private fun buildCurrentUseText(useItemList: List<TicketCurrentUseItem>) = run {
        useItemList.groupingBy { "[${it.utilzAgentName}] ${it.utilzName}" }
        .eachCount()
        .map { e->
            if (e.value > 1) {
                e.key + " ${e.value} 개"
            } else
                e.key
        }.joinToString("\n")
    }

    private fun requestCurrentUse() {
        // The load result is not returned here; it arrives through the currentUsesLive observer
        // set up in bindViewModel.
        viewModelLazy.loadTicketData()
    }

    private fun setCurrentUseItems(useItemList: List<TicketCurrentUseItem>) {
        // When the list is non-empty, it shows the grouped summary in dark grey; otherwise it
        // shows the not-found string in light grey.
        tvTicketCurrentUse.text = useItemList.isNotEmpty().pick(
            buildCurrentUseText(useItemList),
            getString(R.string.ticket_services_current_use_not_found)
        )

        tvTicketCurrentUse.textColorResource = useItemList.isNotEmpty().pick(
            R.color.commonTextDarkGrey,
            R.color.commonTextLightGrey
        )
    }

    private fun bindViewModel() {
        val vm = viewModelLazy
        // One progress dialog is created per bind and shared by every progressState update; its
        // callback finishes the activity.
        val dlgProgress = createProgressDialog { finish() }

        vm.progressState.observe(this, Observer { setDialogShowing(dlgProgress, it) })
        // Errors from getErrors end the screen, while errorStream at the bottom goes to
        // processCommonError and the screen stays open.
        vm.getErrors().observe(this) { handleErrorAndFinish(it) }
        vm.currentUsesLive.observe(this, Observer { setCurrentUseItems(it) })

        vm.couponValidityStream.observe(this) {
            // Only "SUCCESS" with non-null items opens the product view and closes the dialog;
            // "SUCCESS" with null items does nothing. Any other code shows resultMessage inside
            // the dialog. This observer reads couponRegisterPopup, which is only assigned when the
            // menu guide button is clicked.
            if (it.resultCode == "SUCCESS") {
                it.items?.let {
                    startActivity(
                        ticketProductViewIntent(
                            it.utilzNum,
                            it.couponRawSeq.toString()
                        )
                    )
                    couponRegisterPopup.dismiss()
                }
            } else {
                couponRegisterPopup.showErrorMessage(it.resultMessage)
            }
        }
        vm.errorStream.observe(this) { processCommonError(it) }
    }

    private fun setupServicesList() {
        rvTicketServices.run {
            adapter = servicesAdapter
            addItemDecoration(LineItemDecoration(this@TicketServicesActivity)
                .also {
                    // Line decorations are limited to rows of the TICKET_AGENT view type.
                    it.setViewTypes(arrayOf(TicketViewType.TICKET_AGENT))
                })
        }

        // current-use layer opens the purchase list
        layerTicketCurrentUse.singleClick().subscribe {
            startActivity(this.ticketPurchaseIntent())
            AnalyticsTracker.logEvent("order", ClickEventLabels.TICKET_CURRENT_USE)
        }.addTo(destroyDisposables)

        // Each emitted holder is dispatched by its view type; rows of other types, or whose data
        // has an unexpected class, are ignored.
        servicesAdapter.holderChanges
        .subscribe { vh ->

            when {
                vh.holderViewType == TicketViewType.TICKET_AGENT.viewType -> {

                    (vh.holderData as? TicketAgentItem)?.run {
                        this@TicketServicesActivity.startActivity(this@TicketServicesActivity.ticketListIntent(agentCode))
                    }
                }

                vh.holderViewType == TicketViewType.TICKET_BANNER_LIST.viewType -> {
                    (vh.holderData as? TicketBannerItem)?.let { item ->
                        item.bannerAppLinkUrl?.let {
                            // A banner link that no installed app can handle is logged rather than
                            // thrown.
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                            } catch (e: ActivityNotFoundException) {
                                NuguLogger.logException(e)
                            }
                        }

                        // The banner click is logged even when the banner has no link URL.
                        AnalyticsTracker.logEvent(
                            "order",
                            ClickEventLabels.TICKET_BANNER,
                            arrayOf(item.bannerName)
                        )
                    }
                }
            }

        }.addTo(destroyDisposables)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupServicesList and bindViewModel touch its synthetic
        // views.
        setContentView(R.layout.activity_ticket_services)

        setupServicesList()
        bindViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_ticket_services, menu)

        //region Coupon Register
        menu?.findItem(R.id.actionTicketRegister)?.let {
            it.actionView?.let {
                view ->
                view.findViewById<Button>(R.id.btnTicketMenuGuide)?.singleClick()?.subscribe {
                    AnalyticsTracker.logEvent("order", ClickEventLabels.TICKET_MENU_GUIDE)
                    // Each click replaces the dialog held in couponRegisterPopup, and the coupon
                    // result observer then uses this new dialog. Only errors from showForResult
                    // are handled, and they are logged.
                    couponRegisterPopup = CouponRegisterDialog(this, viewModelLazy)
                    couponRegisterPopup.showForResult().observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = NuguLogger::logException)
                        .addTo(destroyDisposables)
                }?.addTo(destroyDisposables)
            }
        }
        //endregion

        return true
    }

    override fun onResume() {
        super.onResume()
        // Loading again on every resume refreshes the summary when the user comes back, for
        // example from the purchase list.
        requestCurrentUse()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // The app bar's back navigation closes this screen.
        appBar.setNavigationBack { finish() }
    }
}
