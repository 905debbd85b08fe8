/*
 * Shows the customer center menu list and turns each tap into navigation. onCreate sets the
 * layout, subscribes to the adapter's tap stream, registers the error observer and then asks the
 * view model to load the menus and contact info. A tapped CustomerMenuItem opens its matching
 * screen. A tapped String is treated as a phone number and opens the dialer. A load error is
 * passed to handleErrorAndFinish.
 */
package com.skt.aladdin.ui.customercenter.main

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.customercenter.devicemanual.deviceManualIntent
import com.skt.aladdin.ui.customercenter.inquiry.inquiryIntent
import com.skt.aladdin.ui.customercenter.inquirylist.inquiryListIntent
import com.skt.aladdin.ui.customercenter.main.adapter.CustomerMenuAdapter
import com.skt.aladdin.ui.customercenter.main.item.CustomerMenuItem
import com.skt.aladdin.util.getOnlyNumericDecimal
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.util.IntentUtils
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_customer_center.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CustomerCenterActivity : LostDeviceActivity(), ViewModelHolder<CustomerCenterViewModel> {
    override val viewModel by viewModel<CustomerCenterViewModel>()
    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * Koin creates the adapter lazily and passes this activity as its construction parameter.
     */
    private val adapter: CustomerMenuAdapter by inject { parametersOf(this) }

    private fun loadAppCommonInfo() {
        viewModel.loadMenusAndInfo()
    }

    private fun observeErrors() {
        viewModel.getErrors().observe(this) { handleErrorAndFinish(it) }
    }

    private fun setupList() {
        rvMain.adapter = adapter
        // The subscription is added to destroyDisposables, so taps are handled until the activity
        // is destroyed.
        adapter.holderChanges.subscribe {
            when (val data = it.holderData) {
                is CustomerMenuItem -> openMenu(data)
                is String -> {
                    // The number goes through getOnlyNumericDecimal before it is given to the dial
                    // intent.
                    startActivity(IntentUtils.dialIntent(data.getOnlyNumericDecimal()))
                    AnalyticsTracker.logEvent("setting", ClickEventLabels.customerNumberClick())
                }
            }
        }.addTo(destroyDisposables)
    }

    private fun openMenu(menu: CustomerMenuItem) {
        // The when has no else branch, so a new CustomerMenuItem entry will not compile until it
        // gets a branch here.
        val intent: Intent = when (menu) {
            CustomerMenuItem.MANUAL -> {
                AnalyticsTracker.logEvent("setting", ClickEventLabels.manualClick())
                deviceManualIntent()
            }
            CustomerMenuItem.INQUIRY -> {
                AnalyticsTracker.logEvent("setting", ClickEventLabels.inquiryClick())
                inquiryIntent()
            }
            CustomerMenuItem.INQUIRY_LIST -> {
                AnalyticsTracker.logEvent("setting", ClickEventLabels.inquiryListClick())
                inquiryListIntent()
            }
        }

        // Each branch logs its own analytics label before the shared startActivity call.
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_center)

        // The tap stream and the error observer are set up before loading starts, so a failure
        // during the load has an observer to reach.
        setupList()

        observeErrors()
        loadAppCommonInfo()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Back navigation finishes the activity instead of going to a parent screen.
        appBar.setNavigationBack(::finish)
    }
}
