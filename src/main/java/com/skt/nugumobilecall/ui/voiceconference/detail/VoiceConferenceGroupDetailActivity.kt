/*
 * Shows one group's members through RoomDetailAdapter and turns the view model's events into
 * screen actions: a toast, confirmation popups, and two child screens for adding members and
 * renaming. The group id and name from the intent reach initGroup only after every observer is
 * registered. Both child screens return through REQUEST_EDIT. A positive result makes the view
 * model rename and reload, so the member list follows what the child changed. Confirmed edits run
 * the callbacks that the view model sent with each event.
 */
package com.skt.nugumobilecall.ui.voiceconference.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.binding.ActivityGroupDetailBinding
import com.skt.nugumobilecall.ui.voiceconference.picker.voiceConferenceAddContactIntent
import com.skt.nugumobilecall.ui.voiceconference.setting.voiceConferenceGroupNameEditIntent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A voice-conference group: its members, a group call with the selected ones, adding members,
 * renaming and deleting the group. Any change of the group is reported back with RESULT_OK.
 */
class VoiceConferenceGroupDetailActivity : BaseActivity() {
    private val viewModel: VoiceConferenceDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityGroupDetailBinding>(this, R.layout.activity_group_detail)
        binding.setViewModel(viewModel)
        // Needed so the LiveData bound in the layout updates while this activity is started;
        // without an owner the bound views would not follow viewModel.
        binding.lifecycleOwner = this
        val adapter = RoomDetailAdapter(this, viewModel)
        binding.memberList.adapter = adapter

        // A null member list is ignored rather than clearing the adapter.
        observe(viewModel.participantsLive) { it?.let(adapter::setAttendees) }
        // A null edit mode counts as not editing.
        observe(viewModel.editModeLive) { adapter.setEditMode(it == true) }
        bindEvents()

        // Missing extras become empty strings, so initGroup always gets a non-null id and name.
        viewModel.initGroup(intent.getStringExtra("extra_group_id") ?: "", intent.getStringExtra("extra_group_name") ?: "")
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }

    private fun bindEvents() {
        // The started event closes the screen without setting a result of its own.
        observe(viewModel.startedEvent) { finish() }
        observe(viewModel.errorEvent) { setResult(Activity.RESULT_OK) }
        observe(viewModel.emptySelectionEvent) {
            Toast.makeText(this, R.string.voice_conference_group_empty_selection, Toast.LENGTH_SHORT).show()
        }
        // Adding a member, renaming and deleting share one confirmation text; each event carries
        // the action to run once it is confirmed.
        observe(viewModel.addAttendeeEvent, ::confirm)
        observe(viewModel.updateNameEvent, ::confirm)
        observe(viewModel.deleteGroupEvent, ::confirm)
        observe(viewModel.paramsEvent) {
            // Adding members and renaming share REQUEST_EDIT, so onActivityResult cannot tell them
            // apart and handles both the same way.
            startActivityForResult(voiceConferenceAddContactIntent(it.groupId, it.groupName, it.groupContactIds, it.groupDeviceIds), REQUEST_EDIT)
        }
        observe(viewModel.renameEvent) { (groupId, groupName) ->
            startActivityForResult(voiceConferenceGroupNameEditIntent(groupId, groupName), REQUEST_EDIT)
        }
        observe(viewModel.getErrors()) { processCommonError(it) }
    }

    private fun confirm(callback: () -> Unit) {
        // Only the positive button runs callback; any other answer empties the Maybe and nothing
        // happens. Failures are only logged, and the popup subscription is disposed with
        // destroyDisposables.
        showCommonPopup(R.string.voice_conference_group_change_confirm)
            .filter { it == InputDialog.DialogButton.POSITIVE }
            .doOnSuccess { callback() }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            // Only a result that carries a new name renames; every OK result then reloads the
            // members.
            data?.getStringExtra("extra_group_name")?.let(viewModel::renameGroup)
            viewModel.reloadGroupMembers()
        }
    }

    private companion object {
        const val REQUEST_EDIT = 0
    }
}
