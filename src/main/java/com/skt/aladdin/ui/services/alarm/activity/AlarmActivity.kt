/*
 * Shows a device's alarm list in a sticky-header recycler view and turns taps on that list into
 * view-model calls. onCreate wires the list and the add button, then observeViewModel subscribes
 * to the view model's streams before initServiceRequest fetches the alarm service. Once the
 * service is published, service events load alarms for the repository's selected device, and
 * change events push the results into the adapter. Row clicks arrive through the adapter's
 * holderChanges stream and are dispatched by view id. The editMode flag is shared by setEditMode,
 * updateEmptyState, the MODIFIED branch and onPause, and the capacity flag blocks both adding
 * alarms and leaving edit mode.
 */
package com.skt.aladdin.ui.services.alarm.activity

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.applink.AppLinkIntentHelper
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.devicecontroller.presentation.DeviceControllerViewModel
import com.skt.aladdin.ui.services.alarm.AlarmViewModel
import com.skt.aladdin.ui.services.alarm.adapter.AlarmAdapter
import com.skt.aladdin.ui.services.alarm.adapter.AlarmViewType
import com.skt.aladdin.ui.services.alarm.data.AlarmListItem
import com.skt.aladdin.ui.services.alarm.data.RequestPutAlarmStatus
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceBanner
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.widget.LoginAwareView.GuideType
import com.skt.aladdin.util.consumeRequestAction
import com.skt.aladdin.util.isOn
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.nugumobilebase.ui.createAgreementModifyIntent
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Serves as its own ViewModelHolder by exposing viewModel and returning itself as lifecycleOwner.
 */
class AlarmActivity : LostDeviceActivity(),
    ViewModelHolder<AlarmViewModel> {

    /**
     * These values are written only by the alarmCapacityEvents observer and can be read from other
     * classes. Because they live in the companion, they outlast any single activity instance.
     */
    companion object {

        /**
         * Mirrors the last capacity event: true when that event reported the alarm limit reached,
         * false otherwise, including null.
         */
        var isStoredEditMode = false
            private set
        /**
         * Copied from viewModel.maxAlarmCountValue on every capacity event and stays 0 until the
         * first event arrives.
         */
        var storedMaxAlarmCount = 0L
            private set
    }

    /**
     * Set through setEditMode, reset directly by updateEmptyState, and re-applied after a MODIFIED
     * change.
     */
    private var editMode = false

    /**
     * Maps view ids to looked-up views so repeated findViewCached calls skip findViewById.
     */
    private val viewCache = HashMap<Int, View?>()

    /**
     * A cached null counts as a miss, so an id that is not found is looked up again on the next
     * call. The cast is unchecked, so a wrong T fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(@IdRes id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache[id] = view
        }
        return view as T?
    }

    override val viewModel: AlarmViewModel by viewModel()

    private val deviceControllerViewModel: DeviceControllerViewModel by viewModel()

    private val deviceModel: DeviceRepository by lazy { DeviceRepository() }

    /**
     * Koin builds the adapter with this activity as its parameter.
     */
    private val adapter: AlarmAdapter by inject { parametersOf(this) }

    override val lifecycleOwner get() = this

    /**
     * Runs before any child view sees the touch, so every new press anywhere closes open swipe
     * rows. The event is still dispatched normally afterwards.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        handleTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    private fun handleTouchEvent(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            adapter.closeAllSwipeLayouts()
        }
    }

    /**
     * Shows a progress dialog while fetching, and cancelling it finishes the activity. On success
     * the service is published and alarm-state observation starts. Any error ends the screen
     * through handleErrorAndFinish. onCreate calls this after observeViewModel, so the observers
     * already exist when the publication happens.
     */
    private fun initServiceRequest() {
        ServiceManager.fetchService("SVC_ALARM")
            .bindProgressDialog(createProgressDialog(::finish), ::finish)
            .subscribe({
                ServiceManager.publish(it, "SVC_ALARM")
                viewModel.observeAlarmState()
            }, {
                handleErrorAndFinish(it)
            })
            .addTo(destroyDisposables)
    }

    /**
     * Only the action "edit" paired with the result "editmode" enters edit mode. The method runs
     * on every service event whose device is AVAILABLE.
     */
    private fun handleIntent() {
        consumeRequestAction(intent) { action, result ->
            if (action == "edit" && result == "editmode") {
                setEditMode(true)
            }
        }
    }

    /**
     * Sets editMode to false directly rather than through setEditMode, so the capacity check and
     * adapter selection reset are skipped. isNotFound picks between the device-off/network
     * message, which hides the add button, and the no-alarm message, which shows it.
     */
    private fun updateEmptyState() {
        editMode = false
        if (viewModel.isNotFound) {
            findViewCached<Button>(R.id.addAlarmButton)!!.visibility = View.GONE
            adapter.showEmpty(R.string.common_device_off_or_network_error)
        } else {
            findViewCached<Button>(R.id.addAlarmButton)!!.visibility = View.VISIBLE
            adapter.showEmpty(R.string.alarm_no_alarm)
        }
    }

    private fun observeViewModel() {

        // A single dialog is created for the whole screen and toggled by progressState. A null
        // state counts as hidden.
        createProgressDialog(::finish).let { dialog ->
            observe(viewModel.progressState) {
                setDialogShowing(dialog, it == true)
            }
        }

        observe(viewModel.getErrors()) {
            processCommonError(it)
        }

        // Only the ServiceItem half of the event pair is used. An AVAILABLE device leads to the
        // edit-intent check and an alarm load, while any other status clears the list and shows
        // the empty state.
        observe(viewModel.serviceAndDeviceEvents) {
            val (serviceItem, _) = it
            title = serviceItem.serviceTitle
            if (viewModel.selectedService?.deviceStatus == ServiceItem.DeviceStatus.AVAILABLE) {
                handleIntent()
                // When the repository has no selected device, nothing is loaded and the list stays
                // as it was.
                deviceModel.selectedDevice?.let { device ->
                    viewModel.loadServiceAlarms(device)
                }
            } else {
                adapter.clear(true)
                updateEmptyState()
            }
        }

        observe(viewModel.bannerEvents) {
            adapter.updateServiceBanner(it)
        }

        // The payload's type depends on the change type: a list of AlarmListItem for GET and
        // MODIFIED, and an Int position for REMOVED.
        observe(viewModel.changeEvents) {
            val (data, state) = it
            when (state) {
                // A payload that is not a list is ignored after the add button is shown. An empty
                // list switches to the empty state. The device label falls back from nickname to
                // connection name.
                AlarmViewModel.ChangeType.GET -> {
                    findViewCached<Button>(R.id.addAlarmButton)!!.visibility = View.VISIBLE
                    @Suppress("UNCHECKED_CAST")
                    val alarmItems = data as? List<AlarmListItem>
                    if (alarmItems != null) {
                        if (alarmItems.isEmpty()) {
                            updateEmptyState()
                            return@observe
                        }
                        deviceModel.selectedDevice?.let { device ->
                            adapter.setDeviceAlarms(
                                alarmItems,
                                device.deviceNickName ?: device.getDeviceConnectionName(),
                                device.isUseNuguSDK()
                            )
                        }
                    }
                }
                // After replacing the items, edit mode is re-applied when editMode is on.
                AlarmViewModel.ChangeType.MODIFIED -> {
                    @Suppress("UNCHECKED_CAST")
                    val alarmList = data as? List<AlarmListItem> ?: return@observe
                    adapter.setAlarms(alarmList)
                    if (editMode) {
                        setEditMode(true)
                    }
                }
                // The payload is a position. When no ALARM-type items remain afterwards, the empty
                // state is shown.
                AlarmViewModel.ChangeType.REMOVED -> {
                    val pos = data as? Int ?: return@observe
                    adapter.notifyAlarmInserted(pos)
                    if (adapter.getItemsFor(AlarmViewType.ALARM).isEmpty()) {
                        updateEmptyState()
                    }
                }
                AlarmViewModel.ChangeType.CLEAR -> updateEmptyState()
                else -> NuguLogger.warn("Not matching state")
            }
        }


        // Copies the capacity flag and the max count into the companion. A true value also shows
        // the max-count popup, for example one that states a limit of 10 when maxAlarmCountValue
        // is 10.
        observe(viewModel.alarmCapacityEvents) {
            isStoredEditMode = it == true
            storedMaxAlarmCount = viewModel.maxAlarmCountValue
            if (it == true) {
                val commonErrorMessage =
                    getString(R.string.alarm_max_count_message, viewModel.maxAlarmCountValue)
                showCommonPopup(commonErrorMessage, null)
                    .subscribeBy(onError = this::processCommonError)
                    .addTo(destroyDisposables)
            }
        }

        // Opens the setting screen for an existing alarm under request code 10291. It passes the
        // alarm together with the capacity flag, max count, play service id and both voice-code
        // arrays.
        observe(viewModel.selectedAlarmEvents) { alarm ->
            val intent = Intent(this, AlarmSettingActivity::class.java).apply {
                putExtra("alarm_data", alarm)
                putExtra("is_max_alarm_count", viewModel.alarmCapacityEvents.value == true)
                putExtra("max_alarm_count", viewModel.maxAlarmCountValue)
                putExtra("play_service_id", viewModel.selectedService?.playServiceId)
                putExtra("valid_voice_codes", viewModel.purchasedVoiceCodesValue.toTypedArray())
                putExtra("supported_voice_codes", viewModel.voiceCodesValue.toTypedArray())
            }
            startActivityForResult(intent, 10291)
        }

        // Handle clicks on alarm list items
        adapter.holderChanges
            .doOnError(NuguLogger::logException)
            .retry()
            .subscribe {
                // Upstream errors are logged and retry() resubscribes, so a single failure does
                // not stop click handling. Each branch reads holderData as the payload type it
                // expects and returns early on a mismatch.
                when (it.holderViewId) {
                    // Remove all alarms after confirmation
                    R.id.deleteAllTextView -> {
                        // The payload is the confirmation text. Alarms are deleted only when the
                        // user presses POSITIVE, and nothing happens without a selected device.
                        val message = it.holderData as? String ?: return@subscribe
                        adapter.closeAllSwipeLayouts()
                        showCommonPopup(message)
                            .subscribeBy(onSuccess = { button ->
                                if (button == InputDialog.DialogButton.POSITIVE) {
                                    deviceModel.selectedDevice?.let { device ->
                                        val playServiceId =
                                            viewModel.selectedService?.playServiceId
                                                ?: "nugu.builtin.alarm"
                                        // The play service id falls back to the built-in alarm id
                                        // when the selected service has none. Every delete and
                                        // update path below uses the same fallback.
                                        viewModel.deleteAllAlarms(device, playServiceId)
                                    }
                                }
                            })
                            .addTo(destroyDisposables)
                    }
                    R.id.editAlarmTextView -> {
                        setEditMode(true)
                    }
                    R.id.editCompleteMultipleSelectionTextView, R.id.editCompleteTextView -> {
                        setEditMode(false)
                    }
                    // The payload is the checkbox's new checked state, which is applied to every
                    // item.
                    R.id.selectAllCheckBox -> {
                        val selected = it.holderData as? Boolean ?: return@subscribe
                        adapter.setAllSelected(true, selected)
                    }
                    R.id.selectCheckBox -> {
                        AnalyticsTracker.logEvent(
                            "alarm_service",
                            ClickEventLabels.CLICK_LABEL_526
                        )
                        // After a single checkbox changes, the sub-header selection is recomputed
                        // to match.
                        adapter.syncSubHeaderSelection()
                    }
                    // A row tap goes to onItemSelected, and the setting screen then opens through
                    // selectedAlarmEvents.
                    R.id.alarmLayout -> {
                        adapter.closeAllSwipeLayouts()
                        viewModel.onItemSelected(it.holderData as? AlarmListItem ?: return@subscribe)
                    }
                    // Here holderPosition carries a GuideType ordinal, not a list position, and
                    // holderData is an optional URL. The URL-based guides do nothing when it is
                    // null. onActivityResult reloads only for 10290 and 10291, so results from
                    // codes 100 to 104 cause no reload here.
                    R.id.loginAwareView -> {
                        val url = it.holderData as String?
                        when (it.holderPosition) {
                            GuideType.DEVICE_CONNECT.ordinal ->
                                startActivityForResult(deviceConnectionChooseIntent(), 100)
                            GuideType.TERMS_AGREEMENT.ordinal -> {
                                if (url != null) {
                                    startActivityForResult(
                                        createAgreementAddIntent(url),
                                        101
                                    )
                                }
                            }
                            GuideType.SERVICE_LOGIN.ordinal -> {
                                if (url != null) {
                                    startActivityForResult(
                                        createAgreementModifyIntent(url),
                                        102
                                    )
                                }
                            }
                            GuideType.SERVICE_ACCOUNT.ordinal -> {
                                if (url != null) {
                                    startActivityForResult(
                                        createAgreementModifyIntent(url),
                                        103
                                    )
                                }
                            }
                            GuideType.CUSTOM.ordinal -> if (url != null) {
                                startActivityForResult(
                                    createAgreementModifyIntent(url),
                                    104
                                )
                            }
                        }
                    }
                    // Only banners with an app link that resolves to an intent start an activity.
                    R.id.bannerImageView -> {
                        (it.holderData as ServiceBanner?)?.appLink?.let { appLink ->
                            AppLinkIntentHelper.createIntentForAppLink(appLink)?.let { intent ->
                                startActivity(intent)
                            }
                        }
                    }
                    // The payload pairs the alarm with its requested status. Turning on an alarm
                    // whose voice ticket has expired shows a toast, but the update is still sent.
                    // The analytics label is chosen by the new on/off value.
                    R.id.alarmOnOffSwitch -> {
                        adapter.closeAllSwipeLayouts()
                        val (alarm, alarmStatus) = it.holderData as? Pair<AlarmListItem, RequestPutAlarmStatus>
                            ?: return@subscribe
                        if (alarm.voiceTicketState == AlarmListItem.VoiceTicketState.EXPIRED && alarmStatus.alarmNotificationSettingYesno.isOn()) {
                            Toast.makeText(
                                this, R.string.alarm_set_to_default_due_to_ticket_expiration, Toast.LENGTH_SHORT
                            ).show()
                        }

                        deviceModel.selectedDevice?.let { device ->
                            val playServiceId = viewModel.selectedService?.playServiceId
                                ?: "nugu.builtin.alarm"
                            viewModel.updateAlarmStatus(
                                device,
                                playServiceId,
                                alarm.alarmId,
                                alarmStatus
                            )
                        }
                        AnalyticsTracker.logEvent(
                            "alarm_service",
                            alarmStatus.alarmNotificationSettingYesno.isOn().pick(ClickEventLabels.CLICK_LABEL_531, ClickEventLabels.CLICK_LABEL_ALARM_OFF)
                        )
                    }

                    // Delete the selected alarms
                    R.id.deleteTextView -> {
                        adapter.closeAllSwipeLayouts()
                        // Collects the ids of selected ALARM-type items, casting each one to
                        // AlarmListItem. An empty selection shows a toast and stops.
                        val selectedAlarmIdList =
                            adapter.getItemsFor(AlarmViewType.ALARM).filter { item ->
                                (item as AlarmListItem).isSelected
                            }.map { item ->
                                (item as AlarmListItem).alarmId
                            }

                        if (selectedAlarmIdList.isEmpty()) {
                            Toast.makeText(
                                this,
                                getString(R.string.alarm_no_item_selected_toast),
                                Toast.LENGTH_SHORT
                            ).show()
                            return@subscribe
                        }

                        deviceModel.selectedDevice?.let { device ->
                            val playServiceId = viewModel.selectedService?.playServiceId
                                ?: "nugu.builtin.alarm"
                            val size = selectedAlarmIdList.size
                            // The size picks the request: 1 uses removeAlarm, a count equal to
                            // getAlarmCount uses deleteAllAlarms, and any other count uses
                            // deleteAlarms. With 5 alarms, selecting 5 deletes all and selecting 3
                            // deletes those 3. When only one alarm exists, selecting it still uses
                            // removeAlarm because size == 1 is checked first.
                            when {
                                size == 1 -> viewModel.removeAlarm(
                                    device,
                                    playServiceId,
                                    selectedAlarmIdList.first()
                                )
                                size == adapter.getAlarmCount() -> {
                                    viewModel.deleteAllAlarms(device, playServiceId)
                                }
                                else -> viewModel.deleteAlarms(
                                    device,
                                    playServiceId,
                                    selectedAlarmIdList.toList()
                                )
                            }
                        }
                    }
                    // The payload is a device and a volume. Only the volume argument is passed, as
                    // an Int, and the other status fields are null.
                    R.id.alarmVolumeLayout -> {
                        val (device, volume) = it.holderData as? Pair<UserDevice, Number>
                            ?: return@subscribe
                        deviceControllerViewModel.updateDeviceStatus(
                            device,
                            null,
                            null,
                            null,
                            null,
                            volume.toInt()
                        )
                    }
                    // Remove a swiped alarm
                    R.id.swipeDeleteLayout -> {
                        // Deletes the single swiped alarm after logging the event and closing the
                        // swipe rows.
                        val alarm = it.holderData as? AlarmListItem ?: return@subscribe
                        AnalyticsTracker.logEvent(
                            "alarm_service",
                            ClickEventLabels.CLICK_LABEL_ALARM_SWIPE_DELETE
                        )
                        adapter.closeAllSwipeLayouts()
                        deviceModel.selectedDevice?.let { device ->
                            val playServiceId = viewModel.selectedService?.playServiceId
                                ?: "nugu.builtin.alarm"
                            viewModel.removeAlarm(device, playServiceId, alarm.alarmId)
                        }
                    }
                }
            }
            .addTo(destroyDisposables)

        // Keeps the repository's selected-device stream subscribed until the activity is
        // destroyed. No callbacks are attached.
        deviceModel.observeSelectedDevice()
            .subscribeBy()
            .addTo(destroyDisposables)
    }

    /**
     * Entering edit mode is always allowed. Leaving it while at capacity only shows the max-count
     * popup and returns, so editMode stays true. Otherwise selection is reset through
     * setAllSelected and the add button is hidden while editing.
     */
    private fun setEditMode(isEditMode: Boolean) {
        val isEdit = isEditMode
        if (!isEdit && viewModel.alarmCapacityEvents.value == true) {
            val commonErrorMessage =
                getString(R.string.alarm_max_count_message, viewModel.maxAlarmCountValue)
            showCommonPopup(commonErrorMessage, null)
                .subscribeBy(onError = this::processCommonError)
                .addTo(destroyDisposables)
            return
        }
        editMode = isEdit
        adapter.setAllSelected(editMode)
        findViewCached<Button>(R.id.addAlarmButton)!!.visibility =
            if (editMode) View.GONE else View.VISIBLE
    }

    /**
     * Reloads alarms only after a successful add (10290) or edit (10291), and only when a device
     * is selected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10290 || requestCode == 10291) {
            if (resultCode == RESULT_OK) {
                deviceModel.selectedDevice?.let {
                    viewModel.loadAlarms(it)
                }
            }
        }
    }

    /**
     * The list and the add button are wired first. Observers are then registered before the
     * service fetch, which is the order initServiceRequest depends on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alarm_activity_main)

        findViewCached<BaseRecyclerView>(R.id.recyclerView)!!.apply {
            adapter = this@AlarmActivity.adapter
            // The adapter is passed to StickyLayoutManager as well, which supplies the sticky
            // headers.
            layoutManager = StickyLayoutManager(this@AlarmActivity, this@AlarmActivity.adapter)
        }

        // Handle add alarm button click event
        findViewCached<Button>(R.id.addAlarmButton)!!.singleClick()
            .subscribe {
                // Handle maximum alarms count
                if (viewModel.alarmCapacityEvents.value == true) {

                    val commonErrorMessage =
                        getString(R.string.alarm_max_count_message, viewModel.maxAlarmCountValue)
                    showCommonPopup(commonErrorMessage, null)
                        .subscribeBy(onError = this::processCommonError)
                        .addTo(destroyDisposables)
                    return@subscribe
                }

                // The capacity check above runs before anything else. Next, the device status
                // decides the outcome: a toast for NO_DEVICE or NOT_SUPPORT, the setting screen
                // for AVAILABLE, and nothing for null or other values.
                adapter.closeAllSwipeLayouts()
                // Prepare and launch the alarm setting activity
                when (viewModel.selectedService?.deviceStatus) {
                    ServiceItem.DeviceStatus.NO_DEVICE -> {
                        Toast.makeText(
                            this,
                            R.string.common_need_device_connected,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    ServiceItem.DeviceStatus.NOT_SUPPORT -> {
                        Toast.makeText(
                            this,
                            R.string.common_device_not_supported_single_line,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    ServiceItem.DeviceStatus.AVAILABLE -> {
                        // A new alarm sends only the voice-code arrays, with no alarm_data, under
                        // request code 10290.
                        val intent = Intent(this, AlarmSettingActivity::class.java)
                            .putExtra("valid_voice_codes", viewModel.purchasedVoiceCodesValue.toTypedArray())
                            .putExtra("supported_voice_codes", viewModel.voiceCodesValue.toTypedArray())

                        startActivityForResult(intent, 10290)
                    }
                    else -> {
                    }
                }

                // Logged for every click that passes the capacity check, whatever the device
                // status.
                AnalyticsTracker.logEvent(
                    "alarm_service",
                    ClickEventLabels.CLICK_LABEL_521
                )
            }
            .addTo(destroyDisposables)

        observeViewModel()
        initServiceRequest()
    }

    /**
     * Detaches the adapter from the recycler view before the window goes away.
     */
    override fun onDetachedFromWindow() {
        findViewCached<RecyclerView>(R.id.recyclerView)!!.adapter = null
        super.onDetachedFromWindow()
    }

    /**
     * Leaves edit mode when the screen pauses. At capacity, setEditMode shows the popup instead
     * and the screen stays in edit mode.
     */
    override fun onPause() {
        super.onPause()
        if (editMode) {
            setEditMode(false)
        }
    }

    /**
     * Back navigation finishes the activity. The title is cleared here and later set from the
     * service title by serviceAndDeviceEvents.
     */
    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack {
            finish()
        }
        title = ""
    }
}
