package com.skt.nugumobilecall.ui.friend.detail

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.Toast
import androidx.core.text.parseAsHtml
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilebase.extension.handleCommonError
import com.skt.nugumobilebase.extension.hideKeyboardOnTouchOutside
import com.skt.nugumobilebase.extension.observeEvent
import com.skt.nugumobilebase.extension.observeNonNull
import com.skt.nugumobilebase.extension.processCommonError
import com.skt.nugumobilebase.extension.select
import com.skt.nugumobilebase.extension.showCommonPopup
import com.skt.nugumobilebase.extension.toSingle
import com.skt.nugumobilebase.log.EventLogger
import com.skt.nugumobilebase.log.LogCode
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.util.Logger
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.popup.PopupResult
import com.skt.nugumobilebase.widget.recyclerview.decoration.divider.LineDividerDecoration
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.call.createCallIntent
import com.skt.nugumobilecall.databinding.ActivityFriendDetailBinding
import com.skt.nugumobilecall.extension.showCallConfirmPopup
import com.skt.nugumobilecall.extension.showPermissionSettingPopup
import com.skt.nugumobilecall.invite.sms.SmsInviteHelper
import com.skt.nugumobilecall.repository.CallActionRepository
import com.skt.nugumobilecall.ui.call.model.Peer
import com.skt.nugumobilecall.ui.friend.detail.adapter.FriendDetailAdapter
import com.skt.nugumobilecall.ui.friend.detail.mapper.PeerMapper
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail
import com.skt.nugumobilecall.ui.home.createHomeIntent
import com.skt.nugumobilecall.util.NuguCallUtils
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FriendDetailActivity :
    BaseActivity() {
    private var userId: String? = null
    private var contactId: String? = null
    private val callLogViewModel: CallLogViewModel by viewModel()
    private var isHidden = false
    private var isFavorite = false
    private var isChanged = false
    private var canFavorite = true
    private var canHide = true
    private val contactPermissions = arrayOf("android.permission.READ_CONTACTS")
    private val friendViewModel: FriendDetailViewModel by viewModel()
    private val repository: CallActionRepository by lazy(::CallActionRepository)
    private val peerMapper: PeerMapper by inject()

    private fun getCallLogListMore() {
        callLogViewModel.loadCallLogs(userId, contactId, false)
    }

    /**
     * Resolves the target from the intent in fixed order: user id, then contact id, then the
     * parcelable detail. Only the first extra found is used.
     */
    private fun loadFriendDetail(shouldLoadCallLogs: Boolean = true) {
        val userIdExtra = intent.getStringExtra("extra_user_id")
        if (userIdExtra != null) {
            friendViewModel.loadByUserId(userIdExtra, shouldLoadCallLogs)
            return
        }
        val contactIdExtra = intent.getStringExtra("extra_contact_id")
        if (contactIdExtra != null) {
            friendViewModel.loadByContactId(contactIdExtra, shouldLoadCallLogs)
            return
        }
        val contactDetail = intent.getParcelableExtra<ContactDetail>("extra_contact_detail")
        if (contactDetail != null) {
            friendViewModel.loadByContactId(contactDetail.contactId, shouldLoadCallLogs)
            // Keep only the id so that later reloads go through the contact id path
            intent.removeExtra("extra_contact_detail")
            intent.putExtra("extra_contact_id", contactDetail.contactId)
        }
    }

    private fun observeAirplaneMode() {
        airplaneMode()
            .doOnNext { isAirplaneModeOn ->
                if (isAirplaneModeOn) {
                    // Airplane mode sends the user to the home screen. This screen is not finished
                    // here.
                    startActivity(createHomeIntent())
                }
            }
            .subscribeBy(onError = Logger::e)
            .addTo(lifecycleDisposables)
    }

    private fun bindViewModels() {
        observeEvent(friendViewModel.toastEvent) { messageResId ->
            Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
        }
        observeNonNull(friendViewModel.friend) { friend ->
            canFavorite = friend.canFavorite
            isFavorite = friend.isFavorite
            isHidden = friend.isHidden
            canHide = friend.canHide
            // Report the edited friend back to the caller
            if (isChanged) {
                val intent = Intent()
                intent.putExtra("extra_contact_id", contactId)
                intent.putExtra("extra_nick_name", friend.nickName)
                intent.putExtra("extra_is_hidden", friend.isHidden)
                // Result code 1 tells the caller the friend was edited, and onActivityResult here
                // checks the same value from the edit screen. Later updates overwrite the earlier
                // result.
                setResult(1, intent)
            }
        }
        // The ids saved here are reused by getCallLogListMore. The true flag starts the list over,
        // while paging passes false.
        observeNonNull(friendViewModel.callLogTarget) { friend ->
            userId = friend.userId
            contactId = friend.contactId
            callLogViewModel.loadCallLogs(friend.userId, friend.contactId, true)
        }
        observeEvent(friendViewModel.actionLogEvent) {
            EventLogger.send("nugucall_service", LogCode.friendDetailAction)
        }
        observeEvent(friendViewModel.confirmPopupEvent) { callback ->
            showCommonPopup(
                R.string.friend_detail_confirm_popup_title,
                R.string.friend_detail_confirm_popup_message,
                R.string.friend_detail_confirm_popup_positive
            )
                .filter { it == PopupResult.POSITIVE }
                .doOnSuccess { callback() }
                .subscribeBy(onError = this::processCommonError)
                .addTo(disposables)
        }
        observeEvent(friendViewModel.callEvent) { contact ->
            callFriend(contact)
        }
        observeEvent(friendViewModel.smsEvent) { number ->
            startSmsFlow(number)
        }
        observeEvent(friendViewModel.editEvent) { contact ->
            openFriendEdit(contact)
        }
        observeEvent(friendViewModel.changedEvent) {
            isChanged = true
            // Reloads the friend but not the call logs, since an in-screen change does not alter
            // the call history.
            loadFriendDetail(false)
        }
        observeEvent(friendViewModel.blockPopupEvent) { callback ->
            showCommonPopup(
                getString(R.string.friend_detail_block_popup).parseAsHtml(),
                positiveText = getString(R.string.friend_detail_block_popup_positive)
            )
                .doOnSuccess {
                    // The callback runs only on the positive button; any other result just closes
                    // the popup.
                    if (it == PopupResult.POSITIVE) {
                        callback()
                    }
                }
                .subscribeBy(onError = this::processCommonError)
                .addTo(disposables)
        }
        observeEvent(friendViewModel.hidePopupEvent) { callback ->
            showCommonPopup(
                getString(R.string.friend_detail_hide_popup).parseAsHtml(),
                positiveText = getString(R.string.friend_detail_hide_popup_positive)
            )
                .doOnSuccess {
                    if (it == PopupResult.POSITIVE) {
                        callback()
                    }
                }
                .subscribeBy(onError = this::processCommonError)
                .addTo(disposables)
        }
        observeEvent(friendViewModel.inviteErrorEvent) { throwable ->
            val result = handleCommonError(throwable, false)
            // A first value of false means the common handler left the error to this screen. The
            // daily invitation limit gets a popup that needs dismissing; any other error gets a
            // short toast.
            if (!result.first) {
                val (_, message, networkError) = result
                if (networkError?.resultCode == NetworkError.ResultCode.CALL_INVITATION_COUNT_IN_DAY) {
                    showCommonPopup(message, null)
                        .subscribeBy(onError = Logger::e)
                        .addTo(lifecycleDisposables)
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        observeEvent(friendViewModel.noticePopupEvent) {
            showCommonPopup(R.string.friend_detail_notice_popup, null)
                .subscribeBy(onError = this::processCommonError)
                .addTo(disposables)
        }
        observeEvent(friendViewModel.errorEvent) { throwable ->
            processCommonError(throwable)
        }
    }

    private fun callFriend(contact: ContactDetail) {
        EventLogger.send("nugucall_service", LogCode.friendDetailCall)
        val peer: Peer = peerMapper.toPeer(contact)
        NuguCallUtils.shouldDisplayConfirmPopup()
            .select(showCallConfirmPopup().map { it == PopupResult.POSITIVE }, Single.just(true))
            .filter { it }
            .flatMapSingle { repository.requestCallAction(contact.userId ?: "").toSingle() }
            .map { action -> createCallIntent(this, action, peer) }
            .doOnSuccess { intent -> startService(intent) }
            .doOnError { showCommonErrorConfirmPopup(it) }
            .subscribeBy(onError = Logger::e)
            .addTo(disposables)
    }

    private fun openFriendEdit(contact: ContactDetail) {
        EventLogger.send("nugucall_service", LogCode.friendDetailEdit)
        // Request code 0 is the one onActivityResult treats as the edit screen.
        startActivityForResult(createFriendEditIntent(this, contact), 0)
    }

    private fun startSmsFlow(number: String) {
        EventLogger.send("nugucall_service", LogCode.friendDetailSms)
        SmsInviteHelper(this).sendInvite(number)
            .subscribeBy(onError = this::processCommonError)
            .addTo(disposables)
    }

    private fun toggleFavorite() {
        // The event is logged only when the friend is being marked, not when the mark is removed,
        // because the state is read before the toggle.
        if (!isFavorite) {
            EventLogger.send("nugucall_service", LogCode.friendDetailFavorite)
        }
        friendViewModel.toggleFavorite()
    }

    private fun toggleHidden() {
        // As with favorites, only the switch to hidden is logged.
        if (!isHidden) {
            EventLogger.send("nugucall_service", LogCode.friendDetailHide)
        }
        friendViewModel.toggleHidden()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event skips the keyboard check but is still passed on to super.
        if (ev != null) {
            hideKeyboardOnTouchOutside(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 0 is handled here. For that code, results other than 1 are dropped
        // without calling super.
        if (requestCode != 0) {
            super.onActivityResult(requestCode, resultCode, data)
        } else if (resultCode == 1) {
            isChanged = true
            loadFriendDetail(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityFriendDetailBinding>(this, R.layout.activity_friend_detail)
        binding.viewModel = friendViewModel
        binding.callLogViewModel = callLogViewModel
        binding.lifecycleOwner = this
        binding.recyclerView.adapter = FriendDetailAdapter(this, friendViewModel)
        // The first argument loads the next page and the second decides whether more can be
        // loaded.
        binding.recyclerView.setOnLoadMoreListener(::getCallLogListMore, callLogViewModel::canLoadMoreCallLogs)
        binding.recyclerView.itemAnimator?.w(0L)
        val dividerDecoration = LineDividerDecoration(
            this,
            R.drawable.friend_detail_divider,
            10.0f,
            false,
            arrayOf(FriendDetailAdapter.ViewType.HEADER.value).toIntArray()
        )
        binding.recyclerView.addItemDecoration(dividerDecoration)
        // Initial load includes call logs (default true), unlike the reloads after an edit.
        loadFriendDetail()
        observeAirplaneMode()
        bindViewModels()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_friend_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_favorite -> {
                toggleFavorite()
                true
            }
            R.id.menu_hide -> {
                toggleHidden()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val favoriteEnabled = canFavorite
        menu?.findItem(R.id.menu_favorite)?.isEnabled = favoriteEnabled
        // When favoriting is not allowed, the item is disabled and keeps its previous title.
        if (favoriteEnabled) {
            val favorite = isFavorite
            val favoriteItem = menu?.findItem(R.id.menu_favorite)
            if (favoriteItem != null) {
                val titleResId = if (favorite) {
                    R.string.friend_detail_menu_unfavorite
                } else {
                    R.string.friend_detail_menu_favorite
                }
                favoriteItem.title = getString(titleResId)
            }
        }
        val hideVisible = canHide
        val hideItem = menu?.findItem(R.id.menu_hide)
        if (hideItem != null) {
            // Without hide permission the item is removed from view rather than disabled.
            hideItem.isVisible = hideVisible
        }
        if (hideVisible) {
            val hidden = isHidden
            if (hideItem != null) {
                val titleResId = if (hidden) {
                    R.string.friend_detail_menu_unhide
                } else {
                    R.string.friend_detail_menu_hide
                }
                hideItem.title = getString(titleResId)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Contacts access was refused for good, so point the user to the settings
        if (requestCode == 0 &&
            !PermissionUtils.isAllGranted(grantResults) &&
            !PermissionUtils.shouldShowRationale(this, contactPermissions)
        ) {
            showPermissionSettingPopup(R.string.permission_contacts_denied)
                .subscribeBy(onError = Logger::e)
                .addTo(disposables)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack(::finish)
    }
}
