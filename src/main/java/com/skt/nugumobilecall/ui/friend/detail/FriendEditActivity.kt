/*
 * Screen for editing a friend's nickname, with the contact's details in a list bound to
 * FriendEditViewModel. onCreate binds the layout, sets up the list, the keyboard watcher and the
 * event observers, then loads the contact given in the extra_friend extra. Without that extra the
 * screen closes at once. A finish event from the view model returns the typed nickname to the
 * caller. Each touch is passed to checkAndHideIME, and the confirm button is hidden while the
 * keyboard is shown.
 */
package com.skt.nugumobilecall.ui.friend.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.observeIMEVisibility
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.binding.ActivityFriendEditBinding
import com.skt.nugumobilecall.ui.friend.detail.adapter.ContactDetailAdapter
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail
import com.skt.nugumobilecall.widget.NicknameEditView
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FriendEditActivity: BaseActivity() {
    /**
     * The view model is created on first access, which happens in onCreate when it is bound to the
     * layout.
     */
    private val viewModel by lazy {
        getViewModel<FriendEditViewModel>()
    }

    private fun observeEvents() {
        observe(viewModel.getErrors()) {
            processCommonError(it)
        }

        observe(viewModel.finishEvents) {
            val intent = Intent().apply {
                putExtra("extra_nick_name", findViewById<NicknameEditView>(ViewIds.nicknameEditView).nickname)
            }
            // The result code is RESULT_FIRST_USER, not RESULT_OK, so the caller must check for
            // that code before reading extra_nick_name.
            setResult(Activity.RESULT_FIRST_USER, intent)
            finish()
        }
    }

    private fun observeImeVisibility() {
        findViewById<CoordinatorLayout>(ViewIds.mainLayout).observeIMEVisibility()
            .doOnNext {
                val submitBtn = findViewById<Button>(ViewIds.confirmButton)
                // The button is visible only while the keyboard is hidden.
                submitBtn.visibility = if (it) View.GONE else View.VISIBLE
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // Each non-null touch goes to checkAndHideIME with the nickname view, and normal
            // dispatch still runs afterwards in every case.
            checkAndHideIME(ev, listOf(findViewById<NicknameEditView>(ViewIds.nicknameEditView)))
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivityFriendEditBinding = DataBindingUtil.setContentView(this, LayoutIds.activityFriendEdit)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        binding.recyclerView.adapter = ContactDetailAdapter(this, viewModel)

        binding.recyclerView.addItemDecoration(DividerDecoration(this, viewTypes = intArrayOf(ContactDetailAdapter.ContactDetailItemType.HEADER.typeId(), ContactDetailAdapter.ContactDetailItemType.PHONE_NUMBER_SECTION.typeId(), ContactDetailAdapter.ContactDetailItemType.EMPTY_CALL_LOG.typeId())))

        observeImeVisibility()
        observeEvents()

        val contact = intent.getParcelableExtra<ContactDetail>("extra_friend")
        contact?.let {
            // The observers were registered above, before this load starts.
            viewModel.loadContact(it.id)
        } ?: finish()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        // Back navigation finishes without calling setResult, so the caller receives the default
        // canceled result and no nickname.
        appBar.setNavigationBack(::finish)
    }
}
