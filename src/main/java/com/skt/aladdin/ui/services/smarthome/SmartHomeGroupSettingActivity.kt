/*
 * Hosts a paged screen for creating or editing a smart-home group, driven by
 * SmartHomeGroupEditViewModel. The mode read from the intent sets the button label and, together
 * with the group id, is passed to start once the observers are registered. The view model's page
 * list feeds IconPagerAdapter and its page index moves the pager. Its events finish the activity,
 * set RESULT_OK and show or hide a progress dialog. Both the system back key and the toolbar arrow
 * go through goBack.
 */
package com.skt.aladdin.ui.services.smarthome

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.skt.aladdin.R
import com.skt.aladdin.databinding.SmarthomeGroupSettingActivityBinding
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.smarthome.page.IconPagerAdapter
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.Observer

class SmartHomeGroupSettingActivity : LostDeviceActivity() {
    private val viewModel by lazy { getViewModel<SmartHomeGroupEditViewModel>() }
    /**
     * Lazy, so the progress dialog is created the first time progressState emits.
     */
    private val dialog: Dialog by lazy { createProgressDialog() }

    /**
     * Back is left to the view model. The activity finishes only when closeEvent fires.
     */
    override fun onBackPressed() {
        viewModel.goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: SmarthomeGroupSettingActivityBinding =
            DataBindingUtil.setContentView(this, R.layout.smarthome_group_setting_activity)
        binding.apply {
            setViewModel(viewModel)
            lifecycleOwner = this@SmartHomeGroupSettingActivity
            // Swiping is disabled, so the page changes only through currentPageIndex.
            this.pager.pagingEnabled = false
        }

        // A missing extra falls back to CREATE_GROUP. A name that matches no Mode constant makes
        // valueOf throw IllegalArgumentException.
        val mode = intent.getStringExtra("extra_mode")?.let {
            SmartHomeGroupEditViewModel.Mode.valueOf(it)
        } ?: SmartHomeGroupEditViewModel.Mode.CREATE_GROUP

        // CREATE_GROUP shows the "next" label, and every edit mode shows "confirm".
        binding.addButton.text = if (mode == SmartHomeGroupEditViewModel.Mode.CREATE_GROUP) {
            getString(R.string.common_next)
        } else {
            getString(R.string.common_confirm)
        }

        val adapter = IconPagerAdapter(viewModel, this)
        binding.pager.adapter = adapter
        viewModel.pages.observe(this, Observer {
            // The adapter holds no copy of the list; each emission replaces pageTypes and forces
            // the pager to refresh.
            adapter.pageTypes = it
            adapter.notifyDataSetChanged()
        })
        viewModel.currentPageIndex.observe(this, Observer {
            // The keyboard is hidden on every page change, so a text field's keyboard does not
            // stay open over the next page.
            binding.pager.currentItem = it
            Analytics.hideKeyboard(this)
        })
        viewModel.closeEvent.observe(this) {
            finish()
        }
        viewModel.progressEvent.observe(this) {
            setResult(Activity.RESULT_OK)
        }

        viewModel.progressState.observe(this, Observer {
            if (it) dialog.show() else dialog.dismiss()
        })

        viewModel.getErrors().observe(this) {
            processCommonError(it)
        }

        // Defaults to -1 when the intent has no "extra_group_id", and that value is passed to
        // start unchanged.
        val groupId = intent.getLongExtra("extra_group_id", -1)
        viewModel.start(mode, groupId)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack {
            viewModel.goBack()
        }
    }
}
