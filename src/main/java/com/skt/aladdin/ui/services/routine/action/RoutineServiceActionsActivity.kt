/*
 * Screen that lists routine service actions and hands the chosen one off to the next step. Launch
 * flags travel in through `createIntent` extras and are pushed into the view model before loading
 * starts. All observers are attached before `loadServiceActions()` runs, so progress, errors and
 * results reach the UI. A selection opens either a smart-home picker (request 1001) or a web
 * action page (request 1000). `onActivityResult` then either returns the web page's result to this
 * screen's caller or moves on to the smart-home edit screen.
 */
package com.skt.aladdin.ui.services.routine.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityRoutineServiceActionsBindingImpl
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.routine.smarthome.RoutineSmartHomeActionsActivity
import com.skt.aladdin.ui.services.routine.smarthome.RoutineSmartHomeEditActivity
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer
import com.skt.nugumobilebase.ui.createWebPageIntent

class RoutineServiceActionsActivity : LostDeviceActivity() {

    companion object {
        /**
         * The extra keys here must match those read in `onCreate`, where a missing extra defaults
         * to false.
         */
        fun createIntent(
            context: Context,
            isExistUnsortable: Boolean,
            isExistSmartHomeScene: Boolean
        ): Intent {
            return Intent(context, RoutineServiceActionsActivity::class.java).apply {
                putExtra("extra_is_exist_unsortable", isExistUnsortable)
                putExtra("extra_is_exist_smarthome_scene", isExistSmartHomeScene)
            }
        }
    }

    private val viewModel by viewModel<RoutineServiceActionsViewModel>()

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack(::finish)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        NuguLogger.debug("requestCode : $requestCode, resultCode : $resultCode")
        // 1000: web action page, 1001: smart home action picker
        when (requestCode) {
            1000 -> {
                // A successful web result is passed back unchanged to whoever started this screen,
                // and this screen closes. Any other result keeps the user here.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // If the picker returns no JSON extra, nothing happens and this screen stays
                    // open.
                    data?.getStringExtra("extra_json_data")?.let {
                        // `finish()` only schedules the teardown, so the edit screen below is
                        // still started. That screen replaces this one in the back stack rather
                        // than sitting on top of it.
                        finish()
                        startActivity(RoutineSmartHomeEditActivity.newIntent(this, jsonData = it))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityRoutineServiceActionsBindingImpl>(this, R.layout.activity_routine_service_actions).apply {
            lifecycleOwner = this@RoutineServiceActionsActivity
        }

        intent.run {
            val isExistUnsortable =
                getBooleanExtra("extra_is_exist_unsortable", false)
            val isExistSmartHomeScene =
                getBooleanExtra("extra_is_exist_smarthome_scene", false)
            // The flags must be set before the user can pick an action, because `selectAction`
            // checks them.
            viewModel.setExistFlags(
                isExistUnSortable = isExistUnsortable,
                isExistSmartHomeScene = isExistSmartHomeScene
            )
        }

        val adapter = ActionListAdapter(this, viewModel)

        binding.recyclerView.apply {
            // Dividers are limited to rows whose view type equals `LIST_ITEM`'s type id, that is,
            // its layout id.
            addItemDecoration(DividerDecoration(this@RoutineServiceActionsActivity, viewTypes = intArrayOf(ActionListAdapter.ViewType.LIST_ITEM.typeId())))
            this.adapter = adapter
        }

        val progressDialog =
            createProgressDialog(::finish)
        viewModel.progressState.observe(this, Observer { isVisible ->
            setDialogShowing(progressDialog, isVisible)
        })

        viewModel.getErrors().observe(this) {
            processCommonError(it)
        }

        viewModel.actionList.observe(this, Observer {
            adapter.submitActions(it)
        })

        viewModel.getIntEvents().observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        // The pair gives whether the action is smart-home and the item itself. This event fires
        // only after the view model's flag checks let the selection through.
        viewModel.getActionSelectEvent().observe(this) { (isSmartHome, item) ->
            if (isSmartHome) {
                startActivityForResult(RoutineSmartHomeActionsActivity.newIntent(this), 1001)
            } else {
                // The web page receives both the item's web id and the whole item serialized to
                // JSON by Gson.
                val intent = createWebPageIntent("/v2/routine/action.html", ToolbarMenuType.BACK).apply {
                    putExtra("extra_json_id", item.idForWeb)
                    putExtra("extra_json_data", Gson().toJson(item))
                    startActivityForResult(this, 1000)
                }
            }

            // Logged for both branches, using the item's service name as the label.
            AnalyticsTracker.logEvent("easy_service", ClickEventLabels.serviceActionSelect, arrayOf(item.serviceName))
        }

        // Called last so that every observer above is already registered when results arrive.
        viewModel.loadServiceActions()
    }
}
