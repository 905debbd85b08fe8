/*
 * Edits the list of smart-home actions that make up one routine action. On start it fills
 * SmartHomeEditViewModel from a scene id, from a serialized ActionItem, or from one serialized
 * SmartHomeActionItem. Observers then bind the visible list to SmartHomeEditAdapter and turn
 * view-model events into screens, popups and toasts. Results from the picker and the web editor
 * come back through onActivityResult into the view model. Leaving sends the rebuilt ActionItem as
 * JSON in a local broadcast (add, update or delete), and actionsChanged decides whether back needs
 * confirmation.
 */
package com.skt.aladdin.ui.services.routine.smarthome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.google.gson.Gson
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityRoutineSmarthomeEditBinding
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.routine.create.RoutineItemTouchCallback
import com.skt.aladdin.ui.services.routine.main.RoutineMainActivity
import com.skt.aladdin.ui.services.routine.network.data.ActionItem
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.skt.nugumobilebase.ui.createWebPageIntent

class RoutineSmartHomeEditActivity : LostDeviceActivity() {
    companion object {
        private const val EXTRA_JSON_DATA = "extra_json_data"
        private const val EXTRA_JSON_ID = "extra_json_id"

        /**
         * MODIFY is the code used when picking a new action in RoutineSmartHomeActionsActivity,
         * and ADD the code used when an existing action is opened on the web page;
         * onActivityResult branches on these values.
         */
        private const val REQUEST_MODE_MODIFY = 1000
        private const val REQUEST_MODE_ADD = 1001

        /**
         * The scene id goes under a literal key that onCreate reads back the same way; a null
         * argument is stored as a null extra, which onCreate's empty checks treat as absent.
         */
        fun newIntent(
            context: Context,
            sceneId: String? = null,
            jsonId: String? = null,
            jsonData: String? = null
        ): Intent {
            return Intent(context, RoutineSmartHomeEditActivity::class.java).apply {
                putExtra("extra_scene_id", sceneId)
                putExtra(EXTRA_JSON_ID, jsonId)
                putExtra(EXTRA_JSON_DATA, jsonData)
            }
        }
    }

    private val viewModel: SmartHomeEditViewModel by viewModel()

    /**
     * Wraps the visible actions into one smart-home routine action; the summary text
     * follows their count, with null counted as 0.
     */
    private fun createActionItem(jsonId: String?): ActionItem {
        val actionName = getString(R.string.routine_smarthome)
        // idForWeb carries the jsonId the screen was opened with, and the done handler uses it to
        // choose between the add and update broadcasts.
        return ActionItem(
            playServiceId = "nugu.builtin.smarthome",
            serviceName = actionName,
            uiText = getString(R.string.routine_smarthome_ui_text, viewModel.getVisibleActionItems().value?.size ?: 0),
            valid = true,
            serviceImageUrl = "",
            enable = true,
            needUserSetting = false,
            sortable = true,
            actions = viewModel.getVisibleActionItems().value,
            idForWeb = jsonId
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // This is the picker's result, so the returned JSON is appended as a new action.
            REQUEST_MODE_MODIFY -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Any OK result counts as a change, even one without JSON, so back will then
                    // ask for confirmation.
                    viewModel.actionsChanged.value = true
                    data?.getStringExtra(EXTRA_JSON_DATA)?.let {
                        val actionItem = Gson().fromJson(it, SmartHomeActionItem::class.java)
                        viewModel.addAction(actionItem)
                    }
                }
            }
            // This is the web editor's result: idForWeb is overwritten from EXTRA_JSON_ID only
            // when the result carries it, and the item then goes to replaceAction rather than
            // addAction.
            REQUEST_MODE_ADD -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.actionsChanged.value = true
                    data?.getStringExtra(EXTRA_JSON_DATA)?.let {
                        val actionItem = Gson().fromJson(it, SmartHomeActionItem::class.java)
                        data?.getStringExtra(EXTRA_JSON_ID)?.let { idForWeb ->
                            actionItem.idForWeb = idForWeb
                        }
                        viewModel.replaceAction(actionItem)
                    }
                }
            }
        }
    }

    /**
     * It only asks before leaving when actionsChanged is true; any button other than POSITIVE
     * keeps the screen open.
     */
    override fun onBackPressed() {
        if (viewModel.actionsChanged.value == true) {
            showCommonPopup(getString(R.string.routine_smarthome_edit_exit_message))
                .subscribeBy(onSuccess = { buttonType ->
                    when (buttonType) {
                        InputDialog.DialogButton.POSITIVE -> {
                            super.onBackPressed()
                        }
                        else -> Unit
                    }
                })
                .addTo(destroyDisposables)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivityRoutineSmarthomeEditBinding = DataBindingUtil.setContentView(this, R.layout.activity_routine_smarthome_edit)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        val sceneId = intent.getStringExtra("extra_scene_id")
        val jsonId = intent.getStringExtra(EXTRA_JSON_ID)
        val jsonData = intent.getStringExtra(EXTRA_JSON_DATA)

        val adapter = SmartHomeEditAdapter(this, viewModel)
        val itemTouchCallback = RoutineItemTouchCallback(adapter)

        binding.recyclerView.apply {
            layoutManager = StickyLayoutManager(this@RoutineSmartHomeEditActivity, adapter).apply {
                elevateHeaders(true)
            }
            // Only the LIST_HEADER and LIST_ITEM view types are handed to the divider decoration.
            addItemDecoration(DividerDecoration(this@RoutineSmartHomeEditActivity, viewTypes = intArrayOf(SmartHomeEditAdapter.EditViewType.LIST_HEADER.typeId(), SmartHomeEditAdapter.EditViewType.LIST_ITEM.typeId())))
            this.adapter = adapter
        }

        // Dragging is switched on and off later by the edit-mode observer through setDragEnabled.
        ItemTouchHelper(itemTouchCallback).attachToRecyclerView(binding.recyclerView)

        val progressDialog = createProgressDialog(::finish)

        // Null states are skipped; otherwise the dialog's visibility follows the progress state.
        observe(viewModel.progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }

        // The event's Int is passed to Toast.makeText, which takes it as a string resource id;
        // before closing, the current set of actions goes out as a delete broadcast.
        observe(viewModel.getIntEvents()) {
            val actionItem = createActionItem(jsonId)
            val intent = Intent("LOCAL_BROADCAST_RECEIVER_SMARTHOME_DELETE").apply {
                putExtra(EXTRA_JSON_DATA, Gson().toJson(actionItem))
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            finish()
        }

        // updateCanAddAction runs before the adapter rebinds, so the add state reflects the new
        // list.
        observe(viewModel.getVisibleActionItems()) { it ?: return@observe;
            viewModel.updateCanAddAction()
            adapter.bindItems(it)
        }

        // Opening an action passes both its idForWeb and its full JSON to the web page, and the
        // reply arrives under REQUEST_MODE_ADD.
        observe(viewModel.getSelectedItemEvent()) {
            val intent = createWebPageIntent("/v2/routine/action.html?playServiceId=nugu.builtin.smarthome", ToolbarMenuType.BACK).apply {
                putExtra(EXTRA_JSON_ID, it.idForWeb)
                putExtra(EXTRA_JSON_DATA, Gson().toJson(it))
            }
            startActivityForResult(intent, REQUEST_MODE_ADD)
        }

        // When the event is true, it confirms deleting all actions; on POSITIVE it records the
        // change and resets the popup flag. When false, it only flips edit mode.
        observe(viewModel.getPopupEvent()) {
            if (it) {
                showCommonPopup(getString(R.string.routine_action_delete_all_message))
                    .subscribeBy(onSuccess = { buttonType ->
                        when (buttonType) {
                            InputDialog.DialogButton.POSITIVE -> {
                                viewModel.actionsChanged.value = true
                                viewModel.setPopupShown(false)
                            }
                            else -> Unit
                        }
                    })
                    .addTo(destroyDisposables)
            } else {
                viewModel.toggleEditMode()
            }
        }

        // Edit mode is turned off first, so dragging stops before the picker opens. When
        // isAddAllowed refuses, a toast with RoutineMainActivity.maxCountAction is shown instead.
        observe(viewModel.getAddActionEvent()) {
            if (viewModel.getEditMode().value == true) {
                viewModel.toggleEditMode()
            }

            if (viewModel.isAddAllowed()) {
                val intent = RoutineSmartHomeActionsActivity.newIntent(this)
                startActivityForResult(intent, REQUEST_MODE_MODIFY)
            } else {
                val message = getString(R.string.routine_smarthome_edit_add_max_count_message, RoutineMainActivity.maxCountAction)
                Toast.makeText(this@RoutineSmartHomeEditActivity, message, Toast.LENGTH_SHORT).show()
            }
        }

        // Saving stops at the first action that isDuplicate reports: it shows a popup, sends no
        // broadcast and leaves the screen open.
        observe(viewModel.getDoneEvent()) {
            val actionItems = viewModel.getVisibleActionItems().value
            actionItems?.let {
                for (actionItem in actionItems) {
                    if (viewModel.isDuplicate(actionItem)) {
                        showCommonPopup(getString(R.string.routine_smarthome_edit_exist_same_action), null)
                            .subscribeBy()
                            .addTo(destroyDisposables)
                        return@observe
                    }
                }
            }

            val actionItem = createActionItem(jsonId)

            // Add is chosen only when neither a scene id nor idForWeb is set. For example, a null
            // sceneId with jsonId "a1" gives idForWeb "a1", so the update broadcast is sent.
            if (sceneId.isNullOrEmpty() && actionItem.idForWeb.isNullOrEmpty()) {
                val intent = Intent("LOCAL_BROADCAST_RECEIVER_SMARTHOME_ADD").apply {
                    putExtra(EXTRA_JSON_DATA, Gson().toJson(actionItem))
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            } else {
                val intent = Intent("LOCAL_BROADCAST_RECEIVER_SMARTHOME_UPDATE").apply {
                    putExtra(EXTRA_JSON_DATA, Gson().toJson(actionItem))
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
            finish()
        }

        observe(viewModel.getErrors()) {
            processCommonError(it)
        }

        observe(viewModel.getEditMode()) { it ?: return@observe;
            itemTouchCallback.setDragEnabled(it)
        }

        // Load from the scene, from the passed routine action, or start with a single new action
        if (!sceneId.isNullOrEmpty()) {
            viewModel.loadSceneActions(sceneId)
        } else if (!jsonId.isNullOrEmpty()) {
            val actionItem = Gson().fromJson(jsonData, ActionItem::class.java)
            actionItem.actions?.let {
                viewModel.setActionItems(it)
            } ?: viewModel.setActionItems(emptyList())
        } else {
            // A brand-new action counts as a change from the start, so back asks for confirmation
            // even without further edits.
            viewModel.actionsChanged.value = true
            val actionItem = Gson().fromJson(jsonData, SmartHomeActionItem::class.java)
            viewModel.addAction(actionItem)
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        // Toolbar back goes through onBackPressed, so it gets the same unsaved-changes check.
        appBar.setNavigationBack(::onBackPressed)
    }
}
