/*
 * Shows the user's routine home from RoutineMainViewModel and copies its three limits into
 * companion fields on each load. Adding a routine opens the type list with the current voice and
 * schedule counts, and tapping a routine opens the editor for it. Both use REQ_ROUTINE, and an OK
 * result resets the view model and reloads the home. A removal reloads as well. The nested adapter
 * rebuilds every row from the home on each update and leaves out the routine list when the device
 * is not usable.
 */
package com.skt.aladdin.ui.services.routine.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityRoutineMainBinding
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.routine.create.RoutineCreateEditActivity
import com.skt.aladdin.ui.services.routine.create.RoutineTypeListActivity
import com.skt.aladdin.ui.services.routine.network.data.RoutineHome
import com.skt.aladdin.ui.services.routine.recommend.RoutineRecommendActivity
import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 루틴 메인: 사용자 루틴 목록 (nugu://service_detail/routine).
 */
class RoutineMainActivity : LostDeviceActivity() {

    companion object {
        /**
         * Shared by the add and edit flows, so either one returning OK triggers the same reset and
         * reload.
         */
        private const val REQ_ROUTINE = 1000

        /** The limits that the last loaded routine home gives; the create screens check them. */
        var maxVoiceRoutineCount = 0
        /**
         * Like the field above, these stay 0 until a home arrives, and as companion fields they
         * keep their last values after this activity ends.
         */
        var maxScheduleRoutineCount = 0
        var maxCountAction = 0
    }

    private val viewModel: RoutineMainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityRoutineMainBinding>(this, R.layout.activity_routine_main)
        binding.lifecycleOwner = this
        val adapter = RoutineMainAdapter(this, viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        val progressDialog = createProgressDialog(::finish)
        observe(viewModel.progressState) { setDialogShowing(progressDialog, it == true) }
        // Errors from both the base error stream and errorEvent are handled the same way.
        observe(viewModel.getErrors()) { processCommonError(it) }
        observe(viewModel.errorEvent) { processCommonError(it) }
        observe(viewModel.getIntEvents()) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        // A null home is skipped, so the limits and the rows keep their last values.
        observe(viewModel.routineHome) { home ->
            home ?: return@observe
            maxVoiceRoutineCount = home.maxCountVoiceRoutine
            maxScheduleRoutineCount = home.maxCountScheduleRoutine
            maxCountAction = home.maxCountAction
            // Device usability is read at the moment the home arrives, and it decides which rows
            // setHome builds.
            adapter.setHome(home, viewModel.isDeviceUsable())
        }
        // After a removal the whole home is fetched again instead of the removed row being dropped
        // locally.
        observe(viewModel.removedRoutineEvent) { viewModel.loadRoutineHome() }
        observe(viewModel.addRoutineEvent) {
            startActivityForResult(
                RoutineTypeListActivity.createIntent(this, viewModel.getVoiceCount(), viewModel.getScheduleCount()),
                REQ_ROUTINE
            )
        }
        // Opens the editor on the saved routine with its type and id, never as a template.
        observe(viewModel.routineItemEvent) {
            startActivityForResult(RoutineCreateEditActivity.newIntent(this, it.routine, it.id), REQ_ROUTINE)
        }
        // The recommend screen is started without a result, so a routine made from it does not
        // reload this list through onActivityResult.
        observe(viewModel.moreEvent) { startActivity(Intent(this, RoutineRecommendActivity::class.java)) }
        observe(viewModel.svcCodeEvent) { startActivity(createAgreementAddIntent(it)) }
        observe(viewModel.finishEvent) { finish() }

        viewModel.loadDeviceInfo()
        viewModel.loadRoutineHome()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_ROUTINE && resultCode == Activity.RESULT_OK) {
            // State is reset before the reload, so the new home does not mix with the old state.
            viewModel.resetState()
            viewModel.loadRoutineHome()
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }

    /** Header, caution, the list's header, one row per routine and the recommend banner. */
    class RoutineMainAdapter(lifecycleOwner: LifecycleOwner, viewModel: RoutineMainViewModel) :
        BindingAdapter(lifecycleOwner, viewModel) {

        /**
         * The layout resource also serves as the view type id, so every type maps to exactly one
         * layout.
         */
        enum class ViewType(@LayoutRes private val layoutRes: Int) : BindingAdapter.ViewType {
            HEADER(R.layout.holder_routine_main_header),
            CAUTION(R.layout.holder_routine_main_caution),
            LIST_HEADER(R.layout.holder_routine_main_list_header),
            LIST_ITEM(R.layout.holder_routine_main_list_item),
            NOT_SUPPORT(R.layout.holder_routine_main_not_support),
            ADD_RECOMMEND(R.layout.holder_routine_main_add_recommend);

            override fun typeId() = layoutRes
        }

        /**
         * An unusable device gets only HEADER, CAUTION and NOT_SUPPORT. A usable one with 2
         * routines gets HEADER, CAUTION, LIST_HEADER, two LIST_ITEM rows and ADD_RECOMMEND
         * carrying the banner: 6 rows.
         */
        fun setHome(home: RoutineHome, deviceUsable: Boolean) {
            submitList(BindingAdapter.Builder().apply {
                add(ViewType.HEADER)
                add(ViewType.CAUTION)
                if (!deviceUsable) {
                    add(ViewType.NOT_SUPPORT)
                    // Leaves the builder block early, so no list or banner rows are added.
                    return@apply
                }
                add(ViewType.LIST_HEADER)
                addAll(ViewType.LIST_ITEM, home.routines)
                add(ViewType.ADD_RECOMMEND, home.banner)
            }.getItems())
        }
    }
}
