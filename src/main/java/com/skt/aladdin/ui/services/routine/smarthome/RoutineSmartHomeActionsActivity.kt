/*
 * Lets the user pick one smart-home group or device action: it loads the actions through
 * SmartHomeActionsViewModel, binds them to the list, and returns the chosen item as Gson JSON in
 * extra_json_data with RESULT_OK, then closes. Leaving by the back button sets no result.
 */
package com.skt.aladdin.ui.services.routine.smarthome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityRoutineSmarthomeActionsBinding
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 스마트홈 액션 선택: the smart-home groups and devices whose action a routine can take; the picked
 * one goes back as JSON in extra_json_data.
 */
class RoutineSmartHomeActionsActivity : LostDeviceActivity() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, RoutineSmartHomeActionsActivity::class.java)
    }

    private val viewModel: SmartHomeActionsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityRoutineSmarthomeActionsBinding>(this, R.layout.activity_routine_smarthome_actions)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        val adapter = SmartHomeActionsAdapter(this, viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        val progressDialog = createProgressDialog(::finish)
        observe(viewModel.progressState) { setDialogShowing(progressDialog, it == true) }
        observe(viewModel.getErrors()) { processCommonError(it) }
        // A null action set is skipped, so the list keeps whatever it last showed.
        observe(viewModel.actions) { it?.let(adapter::bindActions) }
        observe(viewModel.selectedItemEvent) {
            // The whole selected item is serialized, so whoever reads the result can rebuild it
            // with Gson into the same type.
            setResult(Activity.RESULT_OK, Intent().putExtra("extra_json_data", Gson().toJson(it)))
            finish()
        }

        // Loading starts after the observers are registered, so the first result is not missed.
        viewModel.loadActions()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }
}
