/*
 * Shows one service's delivery addresses and lets the user select, delete or register one.
 * onCreate reads the service title and type code from intent extras or deep-link query parameters,
 * wires the list and the presenter observers, and then starts loading. Adapter events from
 * holderChanges are routed to select, delete or register actions, and a delete must first be
 * confirmed in a popup. Each successful change, and each successful return from the register
 * screen, sets RESULT_OK so the caller can tell that addresses changed.
 */
package com.skt.aladdin.ui.setting.delivery.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.menu.delivery.DeliveryMenu
import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUserAddress
import com.skt.aladdin.ui.setting.delivery.detail.adapter.DeliveryDetailAdapter
import com.skt.aladdin.ui.setting.delivery.register.settingDeliveryRegisterIntent
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_setting_delivery_detail.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeliveryDetailActivity: LostDeviceActivity(), ViewModelHolder<DeliveryAddressViewModel> {

    /**
     * Koin supplies the adapter and passes this activity as its construction parameter.
     */
    private val adapter by inject<DeliveryDetailAdapter> { parametersOf(this) }

    /**
     * Both fields are filled in onCreate and stay empty when neither an extra nor a query
     * parameter provides them.
     */
    private var serviceTitle: String = ""
    private var serviceTypeCode: String = ""
    private val presenter by viewModel<DeliveryAddressViewModel>()

    private fun onDeleteClicked(position: Int) {
        // A negative position means the row no longer maps to an item, so the click is ignored.
        if (position < 0) return
        val addressInfo = adapter.getAddressAt(position) ?: return
        showDeleteConfirmDialog(position, addressInfo.userAddressId, R.string.setting_delivery_detail_delete_warning)
    }

    private fun selectAddress(addressInfo: DeliveryUserAddress, position: Int) {
        // Tapping the address that is already selected sends no request.
        if (addressInfo.isSelectedAddress) return
        presenter.changeServiceDelivery(addressInfo.userAddressId, serviceTypeCode, position)
    }

    private fun showDeleteConfirmDialog(
        position: Int,
        userAddressId: String,
        resourceId: Int) {
        showCommonPopup(resourceId, R.string.common_cancel, R.string.common_delete)
            .subscribeBy {
                // Only the positive button deletes. Any other result calls closeItem to restore
                // the row.
                if (it == InputDialog.DialogButton.POSITIVE) {
                    presenter.deleteDeliveryAddress(userAddressId, position)
                } else {
                    adapter.closeItem(position)
                }
            }
            .addTo(destroyDisposables)
    }

    private fun applySelectedAddress(selectedAddressId: String? = null) {
        // Without a preselected id, the list is loaded by service type. With one, for example
        // "42", loadUserDeliveryList("42") is used.
        if (selectedAddressId.isNullOrBlank()) {
            presenter.loadUserAddressByServiceType(serviceTypeCode)
        } else {
            presenter.loadUserDeliveryList(selectedAddressId)
        }
    }

    private fun bindPresenter() {
        // finish is passed to the progress dialog as its callback, and each non-null progress
        // state toggles the dialog's visibility.
        val resultDialog = createProgressDialog(this::finish)
        observe(presenter.progressState) { it ?: return@observe;
            setDialogShowing(resultDialog, it)
        }
        observe(presenter.getErrors()) { processCommonError(it) }
        // Error events end the screen through handleErrorAndFinish, whereas getErrors only shows
        // the common error handling.
        observe(presenter.errorEvents) { it?.let(this::handleErrorAndFinish) }

        // Only marks the result. The screen stays open so the user can keep editing.
        observe(presenter.changeServiceLiveData) { it ?: return@observe;
            setResult(Activity.RESULT_OK)
        }

        observe(presenter.deleteLiveData) { it ?: return@observe;
            setResult(Activity.RESULT_OK)
        }
    }

    private fun setupRecyclerView() {
        rvDeliveryDetail.adapter = adapter
        // add line decoration
        rvDeliveryDetail.addItemDecoration(LineItemDecoration(this))
        // The subscription is disposed with destroyDisposables and branches on the view type of
        // the row that emitted the event.
        adapter.holderChanges.subscribe {
            when (it.holderViewType) {
                DeliveryMenu.DELIVERY_DETAIL_REGISTER.viewType -> {
                    AnalyticsTracker.logEvent("setting_service_detailpage", ClickEventLabels.DELIVERY_ADDRESS_REGISTER, arrayOf(serviceTitle))
                    // Request code 1000 is matched in onActivityResult to reload after a
                    // registration.
                    startActivityForResult(settingDeliveryRegisterIntent(serviceTitle, serviceTypeCode), 1000)
                }
                DeliveryMenu.DELIVERY_DETAIL.viewType -> {
                    when (it.holderViewId) {
                        R.id.layerDeliveryDetailDelete -> onDeleteClicked(it.holderPosition)
                        else -> {
                            (it.holderData as? DeliveryUserAddress)?.apply {
                                selectAddress(this, it.holderPosition)
                            }
                        }
                    }

                }
            }
        }.addTo(destroyDisposables)
    }

    override val viewModel: DeliveryAddressViewModel get() = presenter
    override val lifecycleOwner: LifecycleOwner get() = this
    /**
     * Any other request code falls through to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            1000 -> {
                // After a successful registration, the list is reloaded by service type, ignoring
                // any initial address id, and RESULT_OK is passed on. Other result codes change
                // nothing.
                if (resultCode == Activity.RESULT_OK) {
                    applySelectedAddress(null)
                    setResult(Activity.RESULT_OK)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_delivery_detail)
        // Explicit extras take priority, then the deep-link query parameter, and finally an empty
        // string.
        serviceTitle = intent.getStringExtra("extra_service_title") ?: intent.data?.getQueryParameter("title") ?: ""
        serviceTypeCode = intent.getStringExtra("extra_service_type_code") ?: intent.data?.getQueryParameter("serviceTypeCode") ?: ""
        val selectedAddressId = intent.getStringExtra("extra_service_selected_address_id")

        // The list and observers are wired before loading starts, so the first results have
        // somewhere to go.
        setupRecyclerView()
        bindPresenter()

        applySelectedAddress(selectedAddressId)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack {
            finish()
        }
        // The toolbar title is formatted with serviceTitle.
        appBar.toolbar.title = getString(R.string.setting_delivery_detail_title, serviceTitle)
    }
}
