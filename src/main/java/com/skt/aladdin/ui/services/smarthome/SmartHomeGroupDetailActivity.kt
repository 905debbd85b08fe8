/*
 * Shows one smart-home group, loaded by the id from the launching intent, and turns
 * GroupDetailViewModel's LiveData events into screen actions. The device list is rebuilt as
 * inflated rows, a device click opens a web page, and delete requests go through a confirmation
 * popup. Navigation targets start SmartHomeGroupSettingActivity in the mode that matches the
 * field. When one of those screens returns with a change, the group is reloaded and this
 * activity's result is set to RESULT_OK, so the screen that opened it can refresh.
 */
package com.skt.aladdin.ui.services.smarthome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.skt.aladdin.R
import com.skt.aladdin.databinding.SmarthomeActivityGroupDetailBinding
import com.skt.aladdin.databinding.SmarthomeHolderGroupDetailDeviceEmptyBinding
import com.skt.aladdin.databinding.SmarthomeGroupDeviceBinding
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.skt.nugumobilebase.ui.createWebPageIntent

class SmartHomeGroupDetailActivity : LostDeviceActivity() {
    companion object {
        /**
         * onActivityResult uses these codes to tell which screen returned. Note that icon
         * selection returns under REQUEST_CODE_DETAIL.
         */
        const val REQUEST_CODE_DETAIL = 1000
        const val REQUEST_CODE_NAME = 1001
        const val REQUEST_CODE_DEVICES = 1002
        const val REQUEST_CODE_GROUP_DEVICE_DETAIL = 1003
    }

    private val viewModel by lazy { getViewModel<GroupDetailViewModel>() }
    /**
     * -1 marks a missing id, and it stays -1 when the intent has no "group_id" extra.
     */
    private var groupId: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: SmarthomeActivityGroupDetailBinding =
            DataBindingUtil.setContentView(this, R.layout.smarthome_activity_group_detail)
        binding.apply {
            setViewModel(viewModel)
            lifecycleOwner = this@SmartHomeGroupDetailActivity
        }
        groupId = intent.getLongExtra("group_id", -1L)
        // Ids of zero or below count as missing, so no load is started and only a debug line is
        // logged.
        if (groupId > 0L) {
            viewModel.loadGroup(groupId)
        } else {
            NuguLogger.debug("group id not specified")
        }
        viewModel.devices.observe(this) {
            // Every emission clears the container first, so rows from the previous list are never
            // duplicated.
            binding.deviceListLayout.removeAllViews()
            // An empty list gets a single placeholder row. The forEach below then adds nothing, so
            // the placeholder is the only child.
            if (it.isEmpty()) {
                // Passing the container as parent gives the root layout params from the XML.
                // attachToRoot is false because addView attaches it just below.
                SmarthomeHolderGroupDetailDeviceEmptyBinding.inflate(layoutInflater, binding.deviceListLayout, false).apply {
                    setViewModel(viewModel)
                    lifecycleOwner = this@SmartHomeGroupDetailActivity
                }.run {
                    binding.deviceListLayout.addView(root)
                }
            }
            it.forEach { device ->
                val deviceBinding = SmarthomeGroupDeviceBinding.inflate(layoutInflater)
                deviceBinding.apply {
                    setViewModel(viewModel)
                    lifecycleOwner = this@SmartHomeGroupDetailActivity
                    setItem(device)
                }
                binding.deviceListLayout.addView(deviceBinding.root)
            }
        }

        viewModel.deviceClicks.observe(this) {
            // The device id goes into the query string of a relative page path. That page's return
            // is handled under REQUEST_CODE_GROUP_DEVICE_DETAIL.
            val url = "/v2/smarthome/device/view.html?id=${it.deviceId}"
            startActivityForResult(
                createWebPageIntent(url, ToolbarMenuType.BACK),
                REQUEST_CODE_GROUP_DEVICE_DETAIL
            )
        }

        // call is the deletion action supplied by the view model. It runs only when the popup
        // reports the positive button. Errors are logged, and the subscription is disposed with
        // destroyDisposables.
        viewModel.deleteRequests.observe(this) { call ->
            showCommonPopup(R.string.smarthome_group_detail_confirm_remove_group)
                .doOnSuccess { if (it == InputDialog.DialogButton.POSITIVE) call.invoke() }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }

        // Each navigation is a pair of the target field and the group id, destructured here.
        viewModel.navigations.observe(this) { (target, id) ->
            when (target) {
                GroupDetailViewModel.GroupDetailField.NAME -> {
                    startActivityForResult(
                        smartHomeGroupSettingIntent(SmartHomeGroupEditViewModel.Mode.NAME_EDIT, id),
                        REQUEST_CODE_NAME
                    )
                }
                GroupDetailViewModel.GroupDetailField.ICON -> {
                    startActivityForResult(
                        smartHomeGroupSettingIntent(SmartHomeGroupEditViewModel.Mode.ICON_SELECT, id),
                        REQUEST_CODE_DETAIL
                    )
                }
                GroupDetailViewModel.GroupDetailField.DEVICES -> {
                    startActivityForResult(
                        smartHomeGroupSettingIntent(SmartHomeGroupEditViewModel.Mode.DEVICE_SELECT, id),
                        REQUEST_CODE_DEVICES
                    )
                }
                else -> {
                    // do nothing
                }
            }
        }

        // This only sets the result and does not close the screen; closing comes through
        // closeEvents.
        viewModel.groupDeletedEvents.observe(this) {
            setResult(Activity.RESULT_OK)
        }

        viewModel.closeEvents.observe(this) {
            finish()
        }

        viewModel.getErrors().observe(this) {
            processCommonError(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_smarthome_group_detail, menu)
        return true
    }

    /**
     * Both menu actions just forward to the view model, which answers through the observed
     * streams.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.actionManageDevices -> {
            viewModel.navigateToDevices()
            true
        }
        R.id.actionRemoveGroup -> {
            viewModel.deleteGroup()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // The back arrow finishes directly, so any RESULT_OK set earlier is what the caller
        // receives.
        appBar.setNavigationBack(::finish)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_DETAIL,
            REQUEST_CODE_NAME,
            REQUEST_CODE_DEVICES -> {
                // Only RESULT_OK triggers a reload. A cancelled edit leaves the current data and
                // the result unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    NuguLogger.debug("group info changed. reload...")
                    viewModel.loadGroup(groupId)
                    setResult(Activity.RESULT_OK)
                } else {
                    NuguLogger.debug("group info not changed.")
                }
            }
            // The device page's resultCode is not checked, so every return reloads the group and
            // marks a change.
            REQUEST_CODE_GROUP_DEVICE_DETAIL -> {
                viewModel.loadGroup(groupId)
                setResult(Activity.RESULT_OK)
            }
            else -> {
            }
        }
        // super runs after the handling above, so the base activity also sees every result.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
