/*
 * Hosts the routine editor. It reads the routine type, id and template flag from its intent into
 * RoutineCreateViewModel and shows the actions in a sticky-header list with drag reordering. It
 * turns view-model events into screens for the command, the action picker, the web action editor,
 * the smart-home editor and agreements. Results arrive two ways: onActivityResult handles the
 * command, add and web-edit screens, and a local broadcast receiver handles the smart-home editor,
 * which is started without a result. Both paths end in addAction, replaceAction or removeAction,
 * and each actionsLive change resubmits the list and recomputes whether another action may be
 * added.
 */
package com.skt.aladdin.ui.services.routine.create

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.google.gson.Gson
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityRoutineCreateEditBinding
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.routine.action.RoutineServiceActionsActivity
import com.skt.aladdin.ui.services.routine.create.command.RoutineScheduleCommandSettingActivity
import com.skt.aladdin.ui.services.routine.create.command.RoutineVoiceCommandSettingActivity
import com.skt.aladdin.ui.services.routine.network.data.ActionItem
import com.skt.aladdin.ui.services.routine.network.data.RoutineItem
import com.skt.aladdin.ui.services.routine.smarthome.RoutineSmartHomeEditActivity
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 루틴 만들기/편집: the routine's command (voice or schedule) and its actions, saved to the server.
 */
class RoutineCreateEditActivity : LostDeviceActivity() {

    companion object {
        private const val EXTRA_ROUTINE_TYPE = "extra_routine_type"
        private const val EXTRA_ROUTINE_ID = "extra_routine_id"
        private const val EXTRA_FROM_TEMPLATE = "extra_from_template"
        /**
         * The voice and schedule screens share REQ_COMMAND; onActivityResult tells them apart by
         * whether extra_voice_command is present.
         */
        private const val REQ_COMMAND = 1000
        private const val REQ_ADD_ACTION = 1001
        private const val REQ_EDIT_ACTION = 1002

        /** A new routine of [routineType]; with [routineId] a saved one to edit, or a recommended one as its template. */
        fun newIntent(
            context: Context,
            routineType: RoutineItem.Routine,
            routineId: String? = null,
            isFromTemplate: Boolean = false
        ): Intent = Intent(context, RoutineCreateEditActivity::class.java).apply {
            // Read back with getSerializableExtra; a missing value or one of another type falls
            // back to VOICE.
            putExtra(EXTRA_ROUTINE_TYPE, routineType)
            // A null or empty id means a new routine, and onCreate then fetches nothing.
            putExtra(EXTRA_ROUTINE_ID, routineId)
            putExtra(EXTRA_FROM_TEMPLATE, isFromTemplate)
        }
    }

    private val viewModel: RoutineCreateViewModel by viewModel()

    /** The smart-home action screen's answers: a new, changed or emptied smart-home action. */
    private val smartHomeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val item = Gson().fromJson(intent.getStringExtra("extra_json_data"), ActionItem::class.java)
            // Any action other than ADD and UPDATE, which under the filter registered in onCreate
            // can only be DELETE, removes the first action with the same idForWeb. If actionsLive
            // is null or nothing matches, nothing changes.
            when (intent.action) {
                "LOCAL_BROADCAST_RECEIVER_SMARTHOME_ADD" -> viewModel.addAction(item)
                "LOCAL_BROADCAST_RECEIVER_SMARTHOME_UPDATE" -> viewModel.replaceAction(item)
                else -> viewModel.actionsLive.value?.firstOrNull { it.idForWeb == item.idForWeb }?.let(viewModel::removeAction)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityRoutineCreateEditBinding>(this, R.layout.activity_routine_create_edit)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        viewModel.routineType = intent.getSerializableExtra(EXTRA_ROUTINE_TYPE) as? RoutineItem.Routine ?: RoutineItem.Routine.VOICE
        viewModel.routineId = intent.getStringExtra(EXTRA_ROUTINE_ID)
        viewModel.isFromTemplate = intent.getBooleanExtra(EXTRA_FROM_TEMPLATE, false)

        val adapter = RoutineCreateAdapter(this, viewModel)
        val touchCallback = RoutineItemTouchCallback(adapter)
        // The same adapter backs both the sticky headers and the drag callback.
        binding.recyclerView.layoutManager = StickyLayoutManager(this, adapter)
        binding.recyclerView.adapter = adapter
        ItemTouchHelper(touchCallback).attachToRecyclerView(binding.recyclerView)
        // Seeds the list with no actions and computes the add-action state once, before any
        // routine is fetched; the actionsLive observer repeats this same pair on every later
        // change.
        adapter.submitActions(emptyList())
        viewModel.updateCanAddAction()

        val progressDialog = createProgressDialog(::finish)
        observe(viewModel.progressState) { setDialogShowing(progressDialog, it == true) }
        observe(viewModel.getErrors()) { processCommonError(it) }
        observe(viewModel.getIntEvents()) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        observe(viewModel.commandEvent) { startActivity(createAgreementAddIntent(it)) }
        // A null list is shown as empty, and the add-action limit is recomputed from the new list
        // each time.
        observe(viewModel.actionsLive) {
            adapter.submitActions(it.orEmpty())
            viewModel.updateCanAddAction()
        }
        // A null state counts as false, so dragging stays off until the view model enables it.
        observe(viewModel.enableState) { touchCallback.setDragEnabled(it == true) }
        observe(viewModel.voiceEvent) {
            startActivityForResult(RoutineVoiceCommandSettingActivity.createIntent(this, viewModel.trigger, viewModel.routineId), REQ_COMMAND)
        }
        // repeatDays is copied into an ArrayList for the intent; a null value stays null.
        observe(viewModel.scheduleEvent) {
            startActivityForResult(
                RoutineScheduleCommandSettingActivity.createIntent(this, viewModel.repeatDays?.let(::ArrayList), viewModel.trigger, viewModel.routineId),
                REQ_COMMAND
            )
        }
        // The event is destructured into two values that are passed on unchanged to the action
        // picker.
        observe(viewModel.checkStateEvent) { (unsortable, smartHome) ->
            startActivityForResult(RoutineServiceActionsActivity.createIntent(this, unsortable, smartHome), REQ_ADD_ACTION)
        }
        // Smart-home actions open the native editor with startActivity, and its answer returns
        // through smartHomeReceiver. Every other action opens the web editor for a result,
        // carrying its id and JSON so onActivityResult can find it again.
        observe(viewModel.selectActionEvent) { item ->
            if (item.playServiceId == "nugu.builtin.smarthome") {
                startActivity(RoutineSmartHomeEditActivity.newIntent(this, jsonId = item.idForWeb, jsonData = Gson().toJson(item)))
            } else {
                startActivityForResult(createWebPageIntent("/v2/routine/action.html", ToolbarMenuType.BACK).apply {
                    putExtra("extra_json_id", item.idForWeb)
                    putExtra("extra_json_data", Gson().toJson(item))
                }, REQ_EDIT_ACTION)
            }
        }
        observe(viewModel.userSettingEvent) {
            Toast.makeText(this, R.string.routine_action_need_user_setting_message, Toast.LENGTH_SHORT).show()
        }
        // RESULT_OK tells a caller that started this screen for a result, such as the routine main
        // screen, to reload.
        observe(viewModel.saveSuccessEvent) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Registered here and unregistered in onDestroy; the DELETE action is what reaches the
        // receiver's else branch.
        LocalBroadcastManager.getInstance(this).registerReceiver(smartHomeReceiver, IntentFilter().apply {
            addAction("LOCAL_BROADCAST_RECEIVER_SMARTHOME_ADD")
            addAction("LOCAL_BROADCAST_RECEIVER_SMARTHOME_UPDATE")
            addAction("LOCAL_BROADCAST_RECEIVER_SMARTHOME_DELETE")
        })

        // Service info is requested on every start. A routine is fetched only when an id was
        // given: a template by fetchRoutine, a saved routine by fetchRoutineUserDetail.
        viewModel.requestServiceInfo()
        val routineId = viewModel.routineId
        if (!routineId.isNullOrEmpty()) {
            // An existing or template routine already has a command, so its trigger counts as set
            // before any fetch returns.
            viewModel.isTriggerSet = true
            if (viewModel.isFromTemplate) viewModel.fetchRoutine(routineId) else viewModel.fetchRoutineUserDetail(routineId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQ_COMMAND -> {
                // A voice result makes the spoken text both the trigger and the command.
                val voiceCommand = data.getStringExtra("extra_voice_command")
                if (voiceCommand != null) {
                    viewModel.trigger = voiceCommand
                    viewModel.setCommand(voiceCommand)
                } else {
                    // A schedule result sets the days, uses the time as the trigger, and sets the
                    // command text, or an empty one if it is missing.
                    viewModel.repeatDays = data.getStringArrayListExtra("extra_schedule_days")
                    viewModel.trigger = data.getStringExtra("extra_schedule_time")
                    viewModel.setCommand(data.getStringExtra("extra_schedule_command").orEmpty())
                }
                viewModel.isTriggerSet = true
            }
            // A result without action JSON is ignored.
            REQ_ADD_ACTION -> data.getStringExtra("extra_json_data")?.let {
                viewModel.addAction(Gson().fromJson(it, ActionItem::class.java))
            }
            REQ_EDIT_ACTION -> data.getStringExtra("extra_json_data")?.let {
                viewModel.replaceAction(Gson().fromJson(it, ActionItem::class.java).apply {
                    // The id sent out with the web editor is restored when the page returns one,
                    // so replaceAction finds the original action; otherwise the JSON's own id is
                    // kept.
                    idForWeb = data.getStringExtra("extra_json_id") ?: idForWeb
                })
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, which pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(smartHomeReceiver)
        super.onDestroy()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }
}
