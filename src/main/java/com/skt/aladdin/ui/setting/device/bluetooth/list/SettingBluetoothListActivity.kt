/*
 * Shows the bonded Bluetooth devices and lets the user act on each one. onCreate wires the views
 * and then loads the list. Tapping a row opens a dialog of two choices; the chosen one runs a
 * device action, and a successful result updates only that row. Loading and actions share one
 * disposable, so starting either cancels whatever is still running, and onStop cancels it too. An
 * OK result from the search screen reloads the list.
 */
package com.skt.aladdin.ui.setting.device.bluetooth.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.audio.device.BluetoothBondManager
import com.skt.aladdin.business.bluetooth.data.bond.BTDevice
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.bluetooth.devicelist.BluetoothDeviceListAdapter
import com.skt.aladdin.ui.bluetooth.repository.BluetoothDeviceRepository
import com.skt.aladdin.ui.setting.device.bluetooth.search.settingBluetoothSearchIntent
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showListDialog
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class SettingBluetoothListActivity : LostDeviceActivity() {
    /**
     * Holds the single running load or device action. The adapter and click subscriptions live in
     * destroyDisposables instead.
     */
    private var disposable: Disposable? = null
    private val viewModel by lazy {
        BluetoothDeviceRepository()
    }

    private val listAdapter by lazy {
        BluetoothDeviceListAdapter()
    }

    /**
     * Loads the bonded devices behind a progress dialog, and passes bindProgressDialog a callback
     * that finishes the activity. On error the exception is logged and the not-found layer is
     * shown.
     */
    private fun observeBondedDevices() {
        disposable?.dispose()
        disposable = viewModel.getBondedDeviceList().bindProgressDialog(createProgressDialog()) {
            finish()
        }
            .subscribe({ list ->
                listAdapter.setBondedDevices(list)
            }, {
                NuguLogger.logException(it)
                findViewById<View>(ViewIds.layerBtBondedNotFound).visibility = View.VISIBLE
            })
    }

    /**
     * Runs the chosen action for the device's address. Only when the emitted code maps to
     * BondResult.SUCCESS is the adapter row patched. Any other code just logs a warning and leaves
     * the list as it is, and errors go to the common error handler.
     */
    private fun executeDeviceAction(type: ControlType, device: BTDevice, position: Int) {
        disposable?.dispose()
        disposable = when (type) {
            ControlType.CONNECT -> viewModel.observeBondedDevice(device.address)
            ControlType.DISCONNECT -> viewModel.observeDeviceUnbinding(device.address)
            ControlType.UNREGISTER -> viewModel.observeDeviceConnection(device.address)
        }
            .bindProgressDialog(createProgressDialog())
            .subscribe({
                if (BluetoothBondManager.BondResult.fromCode(it.value) == BluetoothBondManager.BondResult.SUCCESS) {
                    updateAdapterAfterAction(type, device, position)
                } else {
                    NuguLogger.warn("Bluetooth execute fail. type: $type")
                }
            }, {
                processCommonError(it)
            })
    }

    private fun initViews() {
        findViewById<RecyclerView>(ViewIds.rvBtBondedList).adapter = listAdapter
        findViewById<BaseRecyclerView>(ViewIds.rvBtBondedList).addItemDecoration(LineItemDecoration(this))
        // Only BTDevice rows with a known connection state open the dialog; a null isConnected
        // does nothing.
        listAdapter.holderChanges
            .subscribe {
                (it.holderData as? BTDevice)?.let { device ->
                    device.isConnected?.let { isConnect ->
                        // The dialog's rows are these types, so a row index picks its own type.
                        val types = listOf(
                            isConnect.pick(ControlType.DISCONNECT, ControlType.CONNECT),
                            ControlType.UNREGISTER
                        )
                        // The tapped holder's position is captured now and passed to the action,
                        // which may complete later.
                        showListDialog(types.map { type -> getString(type.typeStringId) }).subscribeBy(onSuccess = { pos ->
                            executeDeviceAction(types[pos], device, it.holderPosition)
                        })
                            .addTo(destroyDisposables)
                    }
                }
            }.addTo(destroyDisposables)

        listAdapter.adapterChanges
            .subscribe {
                // Exactly one of the not-found layer and the list is visible at a time, chosen by
                // whether the adapter is empty.
                findViewById<View>(ViewIds.layerBtBondedNotFound).visibility = if (it.isEmpty) View.VISIBLE else View.GONE
                findViewById<View>(ViewIds.rvBtBondedList).visibility = if (it.isEmpty) View.GONE else View.VISIBLE
            }.addTo(destroyDisposables)

        findViewById<Button>(ViewIds.btnBtSearch)
            .singleClick()
            .subscribe {
                // Request code 1000 must match the check in onActivityResult, which reloads the
                // list.
                startActivityForResult(settingBluetoothSearchIntent(), 1000)
            }.addTo(destroyDisposables)
    }

    /**
     * CONNECT refreshes the row found by the device address, while DISCONNECT and UNREGISTER act
     * on the position captured when the row was tapped.
     */
    private fun updateAdapterAfterAction(type: ControlType, btDevice: BTDevice, position: Int) {
        // Skip when the holder has no valid position
        if (position < 0) return
        when (type) {
            ControlType.CONNECT -> listAdapter.updateBondedDeviceState(btDevice.address)
            ControlType.DISCONNECT -> listAdapter.resetBondedDeviceStatus(position)
            ControlType.UNREGISTER -> listAdapter.removeDevice(position)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search, or any other request code, leaves the current list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                observeBondedDevices()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_bluetooth_list)
        initViews()
        observeBondedDevices()
    }

    override fun onDestroy() {
        // Bonded devices are cleared in the repository before the activity is torn down.
        viewModel.clearBondedDevices()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Stopping cancels any load or action still in progress, so its result never reaches the
        // adapter.
        disposable?.dispose()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }

    /**
     * Each action carries the string resource shown as its row in the device dialog.
     */
    enum class ControlType(val typeStringId: Int) {
        CONNECT(R.string.setting_bluetooth_device_select_connect),
        DISCONNECT(R.string.setting_bluetooth_device_select_disconnect),
        UNREGISTER(R.string.setting_bluetooth_device_select_unregister);

        companion object {
            // Falls back to CONNECT for an unknown ordinal
            fun fromOrdinal(pos: Int): ControlType = values().firstOrNull {
                it.ordinal == pos
            } ?: CONNECT
        }
    }
}
