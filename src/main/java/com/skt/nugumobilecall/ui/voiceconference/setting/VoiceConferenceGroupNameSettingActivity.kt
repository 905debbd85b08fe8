/*
 * Reads the mode from the intent and prepares the view model either to rename a group or to create
 * one from the chosen members, then turns its events into the screen's result. The done button
 * only starts a name check. A passing check sets completed, which triggers submit, and submit ends
 * in successEvents or nameChangedEvents. Either event closes the screen with RESULT_OK.
 */
package com.skt.nugumobilecall.ui.voiceconference.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.binding.ActivityVoiceConferenceGroupNameSettingBinding
import com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Names a new voice-conference group (CREATE, with the members picked before) or renames one
 * (EDIT). Success returns RESULT_OK, a rename with the new name under
 * "extra_group_name".
 */
class VoiceConferenceGroupNameSettingActivity : BaseActivity() {
    private val viewModel: GroupNameSettingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityVoiceConferenceGroupNameSettingBinding>(this, R.layout.activity_voice_conference_group_name_setting)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        // A missing extra_mode, or a value of another type, falls back to CREATE, so only an
        // explicit EDIT renames.
        val mode = intent.getSerializableExtra("extra_mode") as? GroupNameSettingViewModel.Mode ?: GroupNameSettingViewModel.Mode.CREATE
        if (mode == GroupNameSettingViewModel.Mode.EDIT) {
            // A missing id or name becomes an empty string.
            viewModel.initEdit(mode, intent.getStringExtra("extra_group_id") ?: "", intent.getStringExtra("extra_group_name") ?: "")
        } else {
            // A missing member list becomes an empty one.
            viewModel.initCreate(mode, intent.getParcelableArrayListExtra<SelectedContact>("extra_members").orEmpty())
        }

        // This result carries no data; only a rename returns the name.
        observe(viewModel.successEvents) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        observe(viewModel.nameChangedEvents) {
            setResult(Activity.RESULT_OK, Intent().putExtra("extra_group_name", it))
            finish()
        }
        // A name the server accepts is then submitted: the group is created, or renamed.
        observe(viewModel.completed) { if (it == true) viewModel.submit() }
        observe(viewModel.errorEvents) { processCommonError(it) }
        observe(viewModel.getErrors()) { processCommonError(it) }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
        // A null group name is checked as an empty string.
        appBar.setActionButton(R.drawable.checked_icon, R.string.call_btn_done) { viewModel.checkGroupName(viewModel.groupName.value.orEmpty()) }
    }
}
