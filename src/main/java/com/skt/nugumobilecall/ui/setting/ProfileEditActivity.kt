/*
 * Screen for editing the user's own profile. It binds the layout to ProfileEditViewModel and
 * forwards nickname edits to it. It finishes with RESULT_OK when the view model reports a
 * successful update, and any reported error goes to handleErrorAndFinish. Rx subscriptions are
 * added to destroyDisposables, and LiveData observers use observe.
 */
package com.skt.nugumobilecall.ui.setting

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui.ViewFlags
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.finishResult
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.observeIMEVisibility
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.binding.ActivityProfileEditBinding
import com.skt.nugumobilecall.widget.NicknameEditView
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 내 정보 변경 Activity
 */
class ProfileEditActivity : BaseActivity() {
    private val viewModel by viewModel<ProfileEditViewModel>()
    private lateinit var profileBinding: ActivityProfileEditBinding

    private fun observeErrors() {
        observe(viewModel.getErrors()) {
            handleErrorAndFinish(it)
        }
    }

    private fun observeInputs() {
        val rxErrorHandler = NuguLogger

        // The confirm button is hidden while the keyboard is visible and shown again when the
        // keyboard closes.
        findViewById<CoordinatorLayout>(ViewIds.mainLayout).observeIMEVisibility().doOnNext {
            findViewById<Button>(ViewIds.confirmButton).visibility = if (it) View.GONE else View.VISIBLE
        }.subscribeBy(onError = rxErrorHandler::logException)
            .addTo(destroyDisposables)

        // Each validation emission sends the nickname currently in the field, together with the
        // emitted validity value, to the view model.
        findViewById<NicknameEditView>(ViewIds.nicknameEditView).nicknameValidation.doOnNext {
            viewModel.onNicknameChanged(
                findViewById<NicknameEditView>(ViewIds.nicknameEditView).nickname, it
            )
        }.subscribeBy(onError = rxErrorHandler::logException)
            .addTo(destroyDisposables)

        observe(viewModel.updateSuccess) {
            finishResult(RESULT_OK)
        }
    }

    /**
     * Each non-null touch is first handed to checkAndHideIME along with the nickname field. The
     * touch is then dispatched normally, and the superclass's result is always returned.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            checkAndHideIME(
                it,
                listOf(findViewById<NicknameEditView>(ViewIds.nicknameEditView))
            )
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        profileBinding = DataBindingUtil.setContentView(
            this,
            LayoutIds.activity_profile_edit
        )
        profileBinding.setViewModel(viewModel)
        // The lifecycle owner lets LiveData used in the bound layout update the views.
        profileBinding.setLifecycleOwner(this)

        observeInputs()
        observeErrors()

        // The profile is requested only after the observers above are attached.
        viewModel.loadProfile()
        disableConfig(ViewFlags.LayoutFlag.DONT_REPLACE_SCROLLVIEW)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // App bar back navigation just finishes and sets no result.
        appBar.setNavigationBack {
            finish()
        }
    }
}
