/*
 * Shows the user's terms and agreements list. On creation it attaches an injected adapter to the
 * RecyclerView and subscribes to the view model's progress and error streams. It then asks the
 * view model to load the terms.
 */
package com.skt.aladdin.ui.setting.terms

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.setting.terms.adapter.TermsUserAdapter
import com.skt.aladdin.ui.setting.terms.model.TermsUserInfo
import com.skt.nugumobilebase.ui.createAgreementModifyIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class TermsUserMainActivity : LostDeviceActivity(), ViewModelHolder<TermsUserViewModel> {
    private val termsUserViewModel: TermsUserViewModel by lazy {
        getViewModel<TermsUserViewModel>()
    }

    // the adapter is resolved with this activity as its parameter
    private val termsUserAdapter: TermsUserAdapter by lazy {
        get<TermsUserAdapter> { parametersOf(this) }
    }

    override val viewModel: TermsUserViewModel get() = termsUserViewModel

    override val lifecycleOwner: LifecycleOwner get() = this

    private fun loadTerms() {
        termsUserViewModel.loadTermsUser()
    }

    private fun observeState() {
        // The block handed to the progress dialog ends this activity when the dialog invokes it.
        val dialog = createProgressDialog {
            finish()
        }
        // Null values are skipped; each non-null value shows or hides the dialog.
        observe(termsUserViewModel.progressState) { it ?: return@observe;
            setDialogShowing(dialog, it)
        }
        // Non-null errors go to handleErrorAndFinish, so a failed load closes the screen; nulls
        // are ignored.
        observe(termsUserViewModel.getErrors()) { it ?: return@observe;
            handleErrorAndFinish(it)
        }
    }

    private fun setupRecyclerView() {
        findViewById<BaseRecyclerView>(ViewIds.rvTermsUserMain).apply {
            adapter = termsUserAdapter
            addItemDecoration(LineItemDecoration(this@TermsUserMainActivity))
        }

        // A row event whose data is a TermsUserInfo opens the agreement-modify screen for its
        // termsTypeCode, and other rows are ignored. The subscription is kept in
        // destroyDisposables.
        termsUserAdapter.holderChanges
            .subscribe { holder ->
                (holder.holderData as? TermsUserInfo)?.let {
                    startActivity(createAgreementModifyIntent(it.termsTypeCode))
                }
            }.addTo(destroyDisposables)
    }

    /**
     * The list and observers are set up before loadTerms starts the request, so the progress and
     * error streams are already watched when it runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_terms_user)

        // setup RecyclerView
        setupRecyclerView()

        // setup observation
        observeState()

        // load Terms User
        loadTerms()
    }

    override fun onMultiScreenChanged(isMultiScreen: Boolean) {
        super.onMultiScreenChanged(isMultiScreen)

        // Setting the same adapter again makes the list rebuild its rows for the new multi-screen
        // layout.
        findViewById<BaseRecyclerView>(ViewIds.rvTermsUserMain).adapter = termsUserAdapter
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }
}
