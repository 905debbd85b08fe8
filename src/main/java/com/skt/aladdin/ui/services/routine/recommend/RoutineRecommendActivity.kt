/*
 * Lists recommended routine categories in ascending order, opens a chosen routine in the editor as
 * a template, sends service-id events to the agreement screen, and closes when the view model
 * reports completion. Nothing is started for a result, so the screens it opens report nothing back
 * here.
 */
package com.skt.aladdin.ui.services.routine.recommend

import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityRoutineRecommendBinding
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.routine.create.RoutineCreateEditActivity
import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 추천 루틴: categories of recommended routines; a routine opens as a template for a new one, or
 * runs at once.
 */
class RoutineRecommendActivity : LostDeviceActivity() {

    private val viewModel: RoutineRecommendViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityRoutineRecommendBinding>(this, R.layout.activity_routine_recommend)
        binding.lifecycleOwner = this
        val adapter = RoutineRecommendAdapter(this, viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        val progressDialog = createProgressDialog(::finish)
        observe(viewModel.progressState) { setDialogShowing(progressDialog, it == true) }
        observe(viewModel.getErrors()) { processCommonError(it) }
        observe(viewModel.getIntEvents()) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        // A null list shows as empty, and categories are sorted by ascending order; e.g. orders 3,
        // 1, 2 show as 1, 2, 3.
        observe(viewModel.categories) { adapter.setCategories(it.orEmpty().sortedBy { category -> category.order }) }
        observe(viewModel.getSelectedRoutineValue()) {
            // The template flag makes the editor load the routine with fetchRoutine, so saving
            // creates a new routine rather than editing this one.
            startActivity(RoutineCreateEditActivity.newIntent(this, it.routine, it.id, isFromTemplate = true))
        }
        observe(viewModel.getServiceIdValue()) { startActivity(createAgreementAddIntent(it)) }
        // The view model's completion event closes this screen.
        observe(viewModel.getCompleteValue()) { finish() }

        // Data is requested only after every observer is registered, so no result can arrive
        // unobserved.
        viewModel.loadInitialData()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }
}
