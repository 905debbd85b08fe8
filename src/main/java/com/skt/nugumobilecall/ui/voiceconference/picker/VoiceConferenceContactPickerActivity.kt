/*
 * Lets the user pick contacts for a voice conference in one of four modes: a new group call, a new
 * group, adding members to a group, or inviting people into a live call. The Mode read in onCreate
 * sets the title, the button text and icon, which contacts are loaded, and how confirmations end.
 * The view model holds the selection and the contact loading, and sends one-off events back. The
 * activity's observers turn these into toasts, popups, a launch of the group name setting screen,
 * or a finished activity with a result.
 */
package com.skt.nugumobilecall.ui.voiceconference.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.setDrawables
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilecall.DrawableIds
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.MenuResIds
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.binding.ActivityVoiceConferenceContactPickerBinding
import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.call.state.CallUiState
import com.skt.nugumobilecall.ui.voiceconference.picker.list.ContactListAdapter
import com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact
import com.skt.nugumobilecall.ui.voiceconference.setting.voiceConferenceGroupNameSettingIntent
import com.skt.nugumobilecall.voiceconference.domain.exception.ConferenceRoomFullException
import com.skt.nugumobilecall.voiceconference.domain.exception.ConferenceRoomNotActiveException
import com.skt.nugumobilecall.voiceconference.domain.exception.ConferenceRoomNotAuthorized
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

/**
 * Keeps groupName, startActionTextView and mode as lateinit fields, so onCreate must set mode and
 * groupName before setUpViews, and setUpViews must run before observeViewModel.
 */
class VoiceConferenceContactPickerActivity : BaseActivity() {
    private val viewModel: VoiceConferenceContactPickerViewModel by viewModel()
    private lateinit var binding: ActivityVoiceConferenceContactPickerBinding

    private lateinit var groupName: String
    private lateinit var startActionTextView: TextView
    private lateinit var adapter: ContactListAdapter
    /**
     * Holds the latest non-null selection from the view model, so it can be passed to the group
     * name setting screen when that event fires.
     */
    private var selectedContacts: List<SelectedContact>? = null
    private lateinit var mode: Mode

    /**
     * Each mode gives a title, a button format string, an optional start icon and an optional
     * message shown when the setting screen returns OK. Only NEW_GROUP_CALL has an icon, and only
     * it has no done message.
     */
    enum class Mode(
        val titleRes: Int,
        val buttonRes: Int,
        val iconRes: Int?,
        val messageRes: Int?
    ) {
        NEW_GROUP_CALL(StringIds.newGroupCallTitle, StringIds.newGroupCallButton, DrawableIds.groupCallIcon, null),
        NEW_GROUP(StringIds.newGroupTitle, StringIds.newGroupButton, null, StringIds.newGroupDoneMessage),
        ADD_CONTACT(StringIds.addContactTitle, StringIds.addContactButton, null, StringIds.addContactDoneMessage),
        INVITE_CONTACT(StringIds.addContactTitle, StringIds.inviteContactButton, null, StringIds.addContactDoneMessage)
    }

    /**
     * Builds the contact list adapter with the view model and two section texts, then shows the
     * divider only while the list can still scroll up.
     */
    private fun setUpAdapter(recyclerView: RecyclerView, topLine: View) {
        val headerTitle = getString(StringIds.groupCallAvailable)
        val restBody = getString(StringIds.groupCallNotAvailable)
        adapter = ContactListAdapter(
            this,
            viewModel,
            headerTitle,
            restBody
        )

        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false only at the very top, so the divider is hidden
                // exactly when the first row is fully shown.
                topLine.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * Sets the title, list, search box and button label from the current mode, so mode and
     * groupName must already be set.
     */
    private fun setUpViews(binding: ActivityVoiceConferenceContactPickerBinding) {
        setTitle(mode.titleRes)

        // setup list
        val recyclerView = binding.recyclerView
        val topLine = binding.divider
        setUpAdapter(recyclerView, topLine)

        // setup editText
        RxTextView.textChanges(binding.editText)
            .skip(1L) // To filter out initial input event.
            .debounce(300L, TimeUnit.MILLISECONDS)
            .map { charSequence -> charSequence.toString() }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { query ->
                val tagSet = if (mode == Mode.INVITE_CONTACT) ClickEventLabels.inviteSearchClick else ClickEventLabels.searchClick
                // Each distinct query that survives the 300 ms debounce logs an invite or normal
                // search click, depending on the mode, before the adapter is filtered.
                AnalyticsTracker.logEvent("nugucall_service", tagSet)

                // observeOn(mainThread) above is needed because debounce emits on a background
                // scheduler, while setQuery touches the adapter.
                adapter.setQuery(query)
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)

        startActionTextView = binding.textView
        // A missing icon becomes 0, which setDrawables receives as the value for no drawable.
        startActionTextView.setDrawables(mode.iconRes ?: 0)

        // The ADD_CONTACT format takes the group name and a count, and the other formats take only
        // a count. All start at 0 until the first selection arrives.
        if (mode == Mode.ADD_CONTACT) {
            startActionTextView.text = getString(mode.buttonRes, groupName, 0)
        } else {
            startActionTextView.text = getString(mode.buttonRes, 0)
        }

        binding.rootLayout.setOnClickListener {
            // A tap on the root layout passes the mode to the view model, which decides what
            // happens next through the events observed below.
            viewModel.onModeSelected(mode)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Each non-null touch goes to checkAndHideIME along with binding.button, before normal
        // dispatch continues.
        ev?.let { checkAndHideIME(it, listOf(binding.button)) }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Wires the view model's LiveData to the UI. This must run after setUpViews because the
     * selection observer writes to startActionTextView.
     */
    private fun observeViewModel() {
        observe(viewModel.getStringEvents()) { text ->
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
        }

        observe(viewModel.getIntEvents()) { textRes ->
            Toast.makeText(this, textRes, Toast.LENGTH_SHORT).show()
        }

        observe(viewModel.selectedContacts) {
            // A null selection is ignored, so the label and the stored list keep their last
            // values.
            it ?: return@observe
            selectedContacts = it
            if (mode == Mode.ADD_CONTACT) {
                // Group names longer than 13 characters are cut and end with an ellipsis
                val ellipizedGroupName =
                    if (groupName.length > 13) groupName.replaceRange(13, groupName.length, "…") else groupName
                // For example, a 20-character group name keeps its first 13 characters plus "…",
                // giving 14 characters, followed by the selection count.
                startActionTextView.text = getString(mode.buttonRes, ellipizedGroupName, it.size)
            } else {
                startActionTextView.text = getString(mode.buttonRes, it.size)
            }
        }

        observe(viewModel.selectedContactsEventLive) {
            // Request code 0 is the one onActivityResult checks. The name passed is empty and the
            // contacts are the last stored selection, which may still be null if no selection
            // arrived.
            startActivityForResult(
                voiceConferenceGroupNameSettingIntent("", selectedContacts),
                0
            )
        }

        observe(viewModel.noContactsEventLive) {
            showCommonPopup(StringIds.noContactsMessage, null)
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }

        // The callback carries out the view model's action and runs only after the user confirms.
        // In ADD_CONTACT mode, when DeviceInfo2.isAdTracking() is false, it runs at once without a
        // popup. For any other mode, the event is ignored.
        observe(viewModel.confirmActionEventLive) { callback ->
            when (mode) {
                Mode.ADD_CONTACT -> {
                    if (DeviceInfo2.isAdTracking()) {
                        showCommonPopup(
                            StringIds.addContactConfirmMessage,
                            null,
                            checkBoxInfo = InputDialog.CheckBoxInfo(getString(StringIds.confcallPopupCheckbox))
                        ).doOnSuccess { result ->
                            if (result.checked) {
                                DeviceInfo2.setCameraAllowed(false)
                            }
                            if (result == InputDialog.DialogButton.POSITIVE) {
                                callback()
                            }
                        }.subscribeBy(onError = NuguLogger::logException).addTo(destroyDisposables)
                    } else {
                        callback()
                    }
                }

                // Invites always need a confirming positive answer in the popup before the
                // callback runs.
                Mode.INVITE_CONTACT -> {
                    showCommonPopup(StringIds.inviteContactConfirmMessage, null)
                        .doOnSuccess { result ->
                            if (result == InputDialog.DialogButton.POSITIVE) {
                                callback()
                            }
                        }.subscribeBy(onError = NuguLogger::logException).addTo(destroyDisposables)
                }

                else -> {

                }
            }
        }

        observe(viewModel.groupUpdatedEventLive) {
            Toast.makeText(this, StringIds.groupUpdatedMessage, Toast.LENGTH_SHORT).show()
            // Sets RESULT_OK so the caller can tell the group changed, then closes the picker.
            setResult(Activity.RESULT_OK)
            finish()
        }

        observe(viewModel.inviteCompletedEventLive) {
            finish()
        }

        // Each of the three conference room exceptions shows its own popup. Any other error goes
        // to processCommonError.
        observe(viewModel.getErrors()) {
            when (it) {
                is ConferenceRoomNotAuthorized -> {
                    showCommonPopup(StringIds.roomNotAuthorizedMessage, null)
                        .subscribeBy(onError = NuguLogger::logException)
                        .addTo(destroyDisposables)
                }

                is ConferenceRoomNotActiveException -> {
                    showCommonPopup(StringIds.roomNotActiveMessage, null)
                        .subscribeBy(onError = NuguLogger::logException)
                        .addTo(destroyDisposables)
                }

                is ConferenceRoomFullException -> {
                    showCommonPopup(StringIds.roomFullMessage, null)
                        .subscribeBy(onError = NuguLogger::logException)
                        .addTo(destroyDisposables)
                }

                else -> {
                    processCommonError(it)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK return from the group name setting screen, launched with code 0, closes the
        // picker. A cancel leaves the picker open with its selection.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // NEW_GROUP_CALL has no messageRes, so it finishes without a toast.
            mode.messageRes?.let {
                Toast.makeText(this, getString(it), Toast.LENGTH_SHORT).show()
            }

            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or non-Mode extra falls back to NEW_GROUP_CALL, and a missing group name
        // becomes an empty string. Both are needed before setUpViews.
        mode = intent.getSerializableExtra("extra_mode") as? Mode ?: Mode.NEW_GROUP_CALL
        groupName = intent.getStringExtra("extra_group_name") ?: ""
        binding = DataBindingUtil.setContentView(this, LayoutIds.voiceConferenceContactPicker)
        binding.lifecycleOwner = this
        // The binding gets this activity as its lifecycle owner so its LiveData expressions
        // update, and it gets the view model as the picker variable.
        binding.setPicker(viewModel)

        setUpViews(binding)
        observeViewModel()

        when (mode) {
            Mode.ADD_CONTACT -> {
                AnalyticsTracker.trackScreen(this, "그룹참가자추가")

                // Group id and name must be on the view model before loadContacts, along with the
                // existing member contact ids and device ids, which are passed as sets. A missing
                // list becomes an empty set.
                viewModel.groupId = intent.getStringExtra("extra_group_id") ?: ""
                viewModel.groupName = groupName
                viewModel.loadContacts(
                    alreadyAddedContactIds = intent.getStringArrayListExtra("extra_already_added_contact_ids")?.toSet() ?: emptySet(),
                    alreadyAddedDeviceIds = intent.getStringArrayListExtra("extra_already_added_device_ids")?.toSet() ?: emptySet()
                )
            }

            Mode.INVITE_CONTACT -> {
                AnalyticsTracker.trackScreen(this, "그룹통화중_참가자초대")
                // The room id and room password extras are stored as callerUserId and callerMdn,
                // and includeSelf is turned on, before loading. Members already in the call are
                // passed by user id and device id.
                viewModel.includeSelf = true
                viewModel.callerUserId = intent.getStringExtra("extra_room_id") ?: ""
                viewModel.callerMdn = intent.getStringExtra("extra_room_password") ?: ""

                viewModel.loadContacts(
                    alreadyAddedUserIds = intent.getStringArrayListExtra("extra_already_added_user_ids")?.toSet() ?: emptySet(),
                    alreadyAddedDeviceIds = intent.getStringArrayListExtra("extra_already_added_device_ids")?.toSet() ?: emptySet()
                )

                // Watches the call scene on the main thread and closes the picker once it reports
                // NONE, so no invite is made after the call is gone.
                CallManager.getCallScene().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    if (it == CallUiState.NONE) {
                        finish()
                    }
                }.subscribeBy(onError = NuguLogger::logException).addTo(destroyDisposables)
            }

            else -> {
                // NEW_GROUP_CALL and NEW_GROUP differ here only in the tracked screen name, and
                // both load contacts with no exclusions.
                AnalyticsTracker.trackScreen(this, if (mode == Mode.NEW_GROUP_CALL) "그룹통화참가자선택" else "그룹만들기")
                viewModel.loadContacts()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(MenuResIds.voiceConferenceContactPicker, menu)
        // Returning true makes the inflated menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds.close -> {
                val tagSet = if (mode == Mode.INVITE_CONTACT) ClickEventLabels.inviteCloseClick else ClickEventLabels.closeClick
                AnalyticsTracker.logEvent("nugucall_service", tagSet)

                // Closing through the menu logs an invite or normal close click by mode, then
                // finishes without setResult. Under Android's default, the caller therefore gets
                // RESULT_CANCELED.
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Keeps the shared app bar setup, but turns off its shadow for this screen.
        appBar.shadowEnabled = false
    }
}
