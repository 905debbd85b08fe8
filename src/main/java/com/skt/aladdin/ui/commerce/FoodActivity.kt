/*
 * Base screen for a food delivery service. It loads the service for the view model's service type
 * code, then fills a two-column menu grid, a header and a delivery store card from view model
 * streams. onCreate builds the grid and registers observers before it starts the load; a
 * successful load publishes the service and subscribes the view model to service and device. One
 * progress dialog is shared by the progress and result observers. Purchase events open delivery
 * settings with request code 104, and onActivityResult reloads the service when request 104 or 101
 * returns.
 */
package com.skt.aladdin.ui.commerce

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.applink.AppLinkIntentHelper
import com.skt.aladdin.ui.food.menu.FoodMenuAdapter
import com.skt.aladdin.ui.food.menu.FoodMenuViewType
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.decoration.GridSpacingItemDecoration
import com.skt.aladdin.ui.services.food.model.FoodHeader
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.processCommonErrorWithNetworkError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

abstract class FoodActivity : LostDeviceActivity(), ViewModelHolder<FoodCheckoutViewModel> {

    /**
     * Wrapper that sends an error through the no-store and toast path in bindViewModel; any other
     * Throwable goes to processCommonError.
     */
    class CauseException(cause: Throwable) : Throwable(cause)

    /**
     * Supplied by the subclass; viewModel returns it, and every observer and load below goes
     * through it.
     */
    abstract val foodViewModel: FoodCheckoutViewModel

    abstract val menuAdapter: FoodMenuAdapter<*>

    override val viewModel: FoodCheckoutViewModel get() = foodViewModel

    override val lifecycleOwner: LifecycleOwner get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.food_activity)
        setupRecyclerView()
        bindViewModel()
        loadServiceItem()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
        // The title stays blank until the service arrives; the serviceDeviceLive observer then
        // sets it to the service title.
        title = ""
    }

    protected fun startDeliverySettings() {
        // The current title and service type code go into the deep link as query parameters. If no
        // intent is built, nothing happens. If no activity handles it, the exception is only
        // logged.
        val uri = "nugu://user_settings/delivery/service?title=$title&serviceTypeCode=${foodViewModel.serviceTypeCode}"
        AppLinkIntentHelper.createIntentForUrl(uri)?.run {
            try {
                // Request code 104 makes onActivityResult reload the service and delivery users
                // when this screen returns.
                startActivityForResult(this@run, 104)
            } catch (e: ActivityNotFoundException) {
                NuguLogger.logException(e)
            }
        }

    }

    fun loadServiceItem() {
        // The progress dialog stays up for the fetch, and cancelling it finishes the activity. The
        // subscription is disposed with destroyDisposables, and a failed fetch shows a confirm
        // popup that also finishes.
        ServiceManager.fetchService(foodViewModel.serviceTypeCode)
            .bindProgressDialog(createProgressDialog()) { finish() }
            .doOnSuccess {
                ServiceManager.publish(it, foodViewModel.serviceTypeCode)
                foodViewModel.subscribeToServiceAndDevice()
            }
            .subscribeBy(
                onError = {
                    processCommonErrorConfirmPopup(it, { finish() })
                }
            ).addTo(destroyDisposables)
    }

    open fun bindViewModel() {

        // Each observer below ignores null values. A new service and device pair renames the
        // screen, clears the adapter's store card and offers the my-menu dialog, with finish as
        // its callback.
        observe(foodViewModel.serviceDeviceLive) { it ?: return@observe;
            val service = it.first
            title = service.serviceTitle
            menuAdapter.resetDeliveryStore()
            foodViewModel.showMyMenuRegisterDialog({ finish() }, getString(R.string.food_add_my_menu_description))
        }

        // This dialog is created once and shared. The progressState observer shows and hides it,
        // and the results observer swaps its cancel listener.
        val dialog = createProgressDialog { finish() }
        observe(foodViewModel.progressState) { it ?: return@observe;
            setDialogShowing(dialog, it)
        }

        observe(foodViewModel.getErrors()) { it ?: return@observe;
            if (it is CauseException) {
                // A missing delivery store is handled by the view model, other errors are shown as a toast
                val cause = it.cause ?: return@observe
                val (isOperationHandled, message, error) = processCommonErrorWithNetworkError(cause, false)

                if (isOperationHandled) return@observe

                // The error may be null. Its code is then null and falls to the toast branch, as
                // does any unlisted code.
                val resultCode = error?.resultCodeType

                when (resultCode) {
                    NetworkError.ResultCode.COMMERCE_COMMON_NO_RESULT_DELIVERY_STORE -> {
                        foodViewModel.showLoading()
                    }
                    else -> {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                processCommonError(it)
            }
        }

        observe(foodViewModel.getResults()) { event -> event ?: return@observe;
            // If the event has no cancelAction, null is passed, which removes any cancel listener
            // from the dialog.
            dialog.setOnCancelListener(
                event.cancelAction?.let {
                    DialogInterface.OnCancelListener { _ -> it() }
                }
            )
        }

        // Each purchase event opens the delivery settings screen.
        observe(foodViewModel.purchaseEvent) { it ?: return@observe;
            startDeliverySettings()
        }

        observe(foodViewModel.productsLive) { it ?: return@observe;
            menuAdapter.showMainMenus(it)
        }

        observe(foodViewModel.messageLive) { it ?: return@observe;
            menuAdapter.updateHeader(
                FoodHeader(
                    getString(it),
                    foodViewModel.serviceTypeCode
                )
            )
        }

        // A new delivery address starts store loading for that address; the result comes back
        // through stateLive below.
        observe(foodViewModel.deliveryAddress) { it ?: return@observe;
            it?.let { address ->
                foodViewModel.loadStores(address)
            }
        }
        observe(foodViewModel.stateLive) { it ?: return@observe;
            menuAdapter.updateDeliveryStore(it)
        }
    }

    open fun setupRecyclerView() {
        val gridLayoutManager = GridLayoutManager(this, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = menuAdapter.getItemViewType(position)
                // With two spans, the two header types and the delivery store card take a full
                // row, and menu items sit two per row. For example, header, item, item, item gives
                // rows [header], [item, item], [item].
                return if (viewType == FoodMenuViewType.DOMINO_HEADER.viewType ||
                    viewType == FoodMenuViewType.BBQ_HEADER.viewType ||
                    viewType == FoodMenuViewType.DELIVERY_STORE.viewType
                ) 2 else 1
            }
        }

        findViewById<BaseRecyclerView>(R.id.recyclerView).run {
            layoutManager = gridLayoutManager
            adapter = menuAdapter
            // The spacing is 24 dp converted to pixels.
            addItemDecoration(
                GridSpacingItemDecoration(
                    dpToPx(24f).toInt(),
                    2,
                    2
                )
            )
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0 -> {
                // The my-menu dialog is offered again only on RESULT_OK with
                // extra_intent_need_refresh set to true; any other result does nothing.
                if (resultCode == RESULT_OK && data?.getBooleanExtra(
                        "extra_intent_need_refresh",
                        false
                    ) == true
                ) {
                    foodViewModel.showMyMenuRegisterDialog({
                        finish()
                    }, getString(R.string.food_add_my_menu_description))
                }
            }
            // Returned from the delivery settings screen
            104 -> {
                // This runs whatever the result code is, so settings changes made on that screen
                // get reloaded.
                ServiceManager.loadService(foodViewModel.serviceTypeCode, destroyDisposables)
                foodViewModel.loadDeliveryUsers()
            }
            101 -> {
                if (resultCode == RESULT_OK) {
                    // storeAvailable is set only on RESULT_OK, but the service reloads in either
                    // case.
                    foodViewModel.storeAvailable = true
                }
                ServiceManager.loadService(foodViewModel.serviceTypeCode, destroyDisposables)
            }
        }
        // super runs after the switch for every request code, including unlisted ones.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
