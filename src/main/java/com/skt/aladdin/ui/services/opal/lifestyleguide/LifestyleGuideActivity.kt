/*
 * Hosts the lifestyle guide settings screen: it binds the layout to LifestyleGuideViewModel, turns
 * both time pickers into hour-only pickers and passes their debounced hour changes to setStartHour
 * and setEndHour. The view model's loading state shows or hides a progress dialog, and its errors
 * go to processCommonError. Observers and picker streams are set up before loadSettings is called
 * at the end of onCreate, so the first results already have listeners. A toolbar action opens the
 * ticket list for the OPAL provider.
 */
package com.skt.aladdin.ui.services.opal.lifestyleguide

import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.NumberPicker
import androidx.databinding.DataBindingUtil
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityLifestyleGuideBinding
import com.skt.aladdin.ui.common.widget.TimePickerView
import com.skt.aladdin.ui.ticket.status.TicketProvider
import com.skt.aladdin.ui.ticket.ticketlist.ticketListIntent
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit
import androidx.lifecycle.Observer

class LifestyleGuideActivity: BaseActivity() {

    private val viewModel: LifestyleGuideViewModel by
            viewModel<LifestyleGuideViewModel>()
    /**
     * Created on first use, so the same dialog instance is shown and dismissed on every loading
     * change.
     */
    private val loadingDialog by lazy {
        createProgressDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityLifestyleGuideBinding>(this, R.layout.activity_lifestyle_guide)
        binding.let {
            it.setViewModel(viewModel)
            it.lifecycleOwner = this@LifestyleGuideActivity

            // The minute column is locked before the listener is attached, so only the hour
            // reaches the view model.
            it.endTimePicker.run {
                findMinutePicker(this).lockMinutePicker()
                observeTimePicker(this) {
                    viewModel.setEndHour(it)
                }
            }

            it.startTimePicker.run {
                findMinutePicker(this).lockMinutePicker()
                observeTimePicker(this) {
                    viewModel.setStartHour(it)
                }
            }

            viewModel.loadingState.observe(this, Observer {
                if (it) {
                    loadingDialog.show()
                } else {
                    loadingDialog.dismiss()
                }

            })

            viewModel.getErrors().observe(this) {
                processCommonError(it)
            }
        }

        viewModel.loadSettings()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_ticket, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionTicket -> {
                AnalyticsTracker.logEvent("opal_service", ClickEventLabels.LINK_CLICK)
                // Control then falls through to super, so its return value decides whether the
                // selection counts as handled.
                startActivity(this@LifestyleGuideActivity.ticketListIntent(TicketProvider.OPAL.code))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack {
            finish()
        }
    }

    private fun findMinutePicker(timePicker: TimePickerView): NumberPicker {
        // Looks up the platform's own minute column inside the picker by its system id name.
        return timePicker.findViewById(Resources.getSystem()
                .getIdentifier("minute", "id", "android"))
    }

    private fun observeTimePicker(timePicker: TimePickerView, block: (hour: Int) -> Unit) {
        // The first reported hour is dropped, and changes that come within 800 ms of each other
        // collapse to the last one: scrolling quickly through 3, 4 and 5 sends only 5. Debounce
        // emits off the main thread, so observeOn is needed before block updates LiveData. The
        // subscription is tied to destroyDisposables.
        Observable.create<Int> { emitter ->
            timePicker.setOnTimeChangeListener { view, hourOfDay, minute ->
                emitter.onNext(hourOfDay)
            }
        }
                .skip(1)
                .debounce(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    //Update ui and call api
                    block(it)
                }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
    }

    /**
     * Shrinks the range to 0..0 with the single label 00, so every selected time is a whole hour,
     * which matches the HH00 strings the view model saves.
     */
    private fun NumberPicker.lockMinutePicker(): NumberPicker {
        maxValue = 0
        minValue = 0
        value = 0
        setDisplayedValues(arrayOf("00"))

        return this
    }
}
