/*
 * Shows one person's detail and call history, and lets the user favorite, hide, call or edit them.
 * FriendDetailViewModel publishes the detail and one-shot events (confirm requests, numbers to
 * call, edit requests, errors). CallLogListViewModel pages call logs into the same adapter.
 * onCreate binds the layout and adapter before loading and subscribing. Each detail refreshes the
 * menu flags and restarts the call logs when the ids change, and any edit marks the screen changed
 * so the caller gets result code 1.
 */
package com.skt.nugumobilecall.ui.friend.detail

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.Toast
import androidx.core.text.parseAsHtml
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.IntentUtils
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import com.skt.nugumobilecall.ColorIds
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.binding.ActivityFriendDetailBinding
import com.skt.nugumobilecall.call.nuguCallServiceStartIntent
import com.skt.nugumobilecall.calllog.NormalCallPopup
import com.skt.nugumobilecall.model.CallRequestAction
import com.skt.nugumobilecall.ui.friend.detail.adapter.FriendDetailAdapter
import com.skt.nugumobilecall.ui.friend.detail.mapper.ContactDetailToPeerMapper
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FriendDetailActivity :
    BaseActivity() {
    /**
     * Ids of the person whose call logs are loaded; null until the first detail arrives, then
     * compared against each new detail.
     */
    private var userId: String? = null
    private var contactId: String? = null
    private val callLogViewModel: CallLogListViewModel by viewModel()
    /**
     * Menu state read by onPrepareOptionsMenu; isHidden, isFavorite and canHide are refreshed from
     * every detail.
     */
    private var isHidden = false
    private var isFavorite = false
    /**
     * Set by an edit here or in the edit screen and never cleared, so every later update is
     * reported to the caller.
     */
    private var isChanged = false
    private var canFavorite = true
    private var canHide = true
    /**
     * Checked in onRequestPermissionsResult to tell a permanent refusal from one that can still be
     * explained.
     */
    private val contactPermissions = arrayOf("android.permission.READ_CONTACTS")
    private val friendViewModel: FriendDetailViewModel by viewModel()
    private val peerMapper: ContactDetailToPeerMapper by inject()

    private fun getCallLogListMore() {
        // Uses the ids stored from the last detail and passes false, unlike the load in the detail
        // observer, which passes true.
        callLogViewModel.loadCallLogs(userId, contactId, false)
    }

    /**
     * Resolves the target from the intent in fixed order: user id, then contact id, then the
     * parcelable detail. Only the first extra found is used. A silent load also publishes the
     * detail as an update, which reports the change back to the caller.
     */
    private fun loadFriendDetail(silent: Boolean = false) {
        val userIdExtra = intent.getStringExtra("extra_user_id")
        if (userIdExtra != null) {
            friendViewModel.loadContactByUserId(userIdExtra, silent)
            return
        }
        val contactIdExtra = intent.getStringExtra("extra_contact_id")
        if (contactIdExtra != null) {
            friendViewModel.loadContactById(contactIdExtra, silent)
            return
        }
        // Reached only when neither id extra is present.
        val contactDetail = intent.getParcelableExtra<ContactDetail>("extra_contact_detail")
        if (contactDetail != null) {
            friendViewModel.loadContactById(contactDetail.id, silent)
            // Keep only the id so that later reloads go through the contact id path
            intent.removeExtra("extra_contact_detail")
            intent.putExtra("extra_contact_id", contactDetail.id)
        }
    }

    private fun bindViewModels() {
        observe(friendViewModel.getIntEvents()) { messageResId ->
            Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
        }
        observe(friendViewModel.detailData) { friend ->
            friend ?: return@observe
            // The favorite menu state follows the blocked flag, and the hide option is offered
            // only when the detail is a friend.
            isFavorite = friend.isBlocked
            isHidden = friend.isHidden
            canHide = friend.isFriend
            // Makes the system call onPrepareOptionsMenu again so titles and visibility match the
            // new flags.
            invalidateOptionsMenu()
            // Example: the first detail has userId "u1" while the fields are still null, so the
            // ids are stored and logs load. A silent reload of the same person matches both ids
            // and leaves the loaded logs alone.
            if (userId != friend.userId || contactId != friend.id) {
                userId = friend.userId
                contactId = friend.id
                callLogViewModel.loadCallLogs(friend.userId, friend.id, true)
            }
        }
        observe(friendViewModel.updateDetailLiveData) { friend ->
            friend ?: return@observe
            // Report the edited friend back to the caller
            if (isChanged) {
                val intent = Intent()
                intent.putExtra("extra_contact_id", friend.id)
                intent.putExtra("extra_nick_name", friend.name)
                intent.putExtra("extra_is_hidden", friend.isHidden)
                // Code 1 is the same code onActivityResult treats as a change from the edit
                // screen. Each later update overwrites the result, so the caller sees the latest
                // values.
                setResult(1, intent)
            }
        }
        // Each confirm event carries the action to run. It runs only when the user taps the
        // positive button.
        observe(friendViewModel.getFavoriteConfirmEvent()) { callback ->
            showConfirmPopup(getString(R.string.friend_detail_block_popup), R.string.friend_detail_block_popup_positive, callback)
        }
        observe(friendViewModel.getHiddenConfirmEvent()) { callback ->
            showConfirmPopup(getString(R.string.friend_detail_hide_popup), R.string.friend_detail_hide_popup_positive, callback)
        }
        observe(friendViewModel.inviteConfirmEvent) { callback ->
            showConfirmPopup(getString(R.string.friend_detail_confirm_popup_message), R.string.friend_detail_confirm_popup_positive, callback)
        }
        observe(friendViewModel.numberEvent) { number ->
            callFriend(number)
        }
        observe(friendViewModel.editEvent) { contact ->
            openFriendEdit(contact)
        }
        observe(friendViewModel.toastDataEvent) {
            isChanged = true
            // Reloads the friend silently, so the change is reported back to the caller.
            loadFriendDetail(true)
        }
        observe(friendViewModel.errorEvent) { throwable ->
            processCommonError(throwable)
        }
        observe(friendViewModel.getErrors()) { throwable ->
            processCommonError(throwable)
        }
    }

    private fun showConfirmPopup(message: String, positiveText: Int, callback: () -> Unit) {
        // The message is parsed as HTML, so the string resources may carry markup. A negative or
        // dismissed answer does nothing, and the subscription is added to destroyDisposables.
        showCommonPopup(message.parseAsHtml(), positiveButtonText = getString(positiveText))
            .doOnSuccess {
                if (it == InputDialog.DialogButton.POSITIVE) {
                    callback()
                }
            }
            .subscribeBy(onError = this::processCommonError)
            .addTo(destroyDisposables)
    }

    /**
     * A call user is called through the call service; any other number through the phone's
     * dialer (NormalCallPopup).
     */
    private fun callFriend(number: String) {
        val contact = friendViewModel.detailData.value
        val uri = contact?.uri
        // The decision uses the current detail, not the number. When the detail is null, is not a
        // call user or has no uri, the number goes to the dialer popup.
        if (contact != null && contact.isNuguCallUser && uri != null) {
            startService(nuguCallServiceStartIntent(CallRequestAction.newCallAction(uri, contact.name), peerMapper.map(contact)))
        } else {
            NormalCallPopup(this).callNumber(number)
                .subscribeBy(onError = this::processCommonError)
                .addTo(destroyDisposables)
        }
    }

    private fun openFriendEdit(contact: ContactDetail) {
        // Request code 0 is the one onActivityResult matches for edits.
        startActivityForResult(friendEditIntent(contact), 0)
    }

    private fun toggleFavorite() {
        friendViewModel.onFavoriteClick()
    }

    private fun toggleHidden() {
        friendViewModel.onHiddenClick()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // Lets checkAndHideIME see every touch before the normal dispatch.
            checkAndHideIME(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 0 is handled here. A result other than 1 for it is dropped and not passed
        // to super.
        if (requestCode != 0) {
            super.onActivityResult(requestCode, resultCode, data)
        } else if (resultCode == 1) {
            // Same path as an edit made on this screen: mark changed and reload silently so the
            // update is reported.
            isChanged = true
            loadFriendDetail(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityFriendDetailBinding>(this, R.layout.activity_friend_detail)
        binding.setViewModel(friendViewModel)
        binding.setCallLogListViewModel(callLogViewModel)
        binding.lifecycleOwner = this
        val adapter = FriendDetailAdapter(this, friendViewModel)
        binding.recyclerView.adapter = adapter
        // The adapter gets the detail and the call logs from separate streams and shows both in
        // one list.
        observe(friendViewModel.detailData) { it?.let(adapter::setSelectedFriend) }
        observe(callLogViewModel.itemsLiveData) { it?.let(adapter::setCallLogs) }
        // The list calls getCallLogListMore only while canLoadMore allows it.
        binding.recyclerView.setLoadMoreListener(::getCallLogListMore, callLogViewModel::canLoadMore)
        // A zero change duration stops item updates from animating.
        binding.recyclerView.itemAnimator?.changeDuration = 0L
        // The 10f divider is drawn only between rows of the call-log item type.
        val dividerDecoration = DividerDecoration(
            this,
            ColorIds.divider,
            10.0f,
            false,
            intArrayOf(FriendDetailAdapter.FriendCallLogItemType.FRIEND_CALL_LOG.typeId())
        )
        binding.recyclerView.addItemDecoration(dividerDecoration)
        // The first load is not silent, so it does not report a change back.
        loadFriendDetail()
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
        // Enabled state and title both follow the flags. For example, isFavorite true shows the
        // unfavorite title.
        val favoriteEnabled = canFavorite
        menu?.findItem(R.id.menu_favorite)?.isEnabled = favoriteEnabled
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
        // For non-friends the hide item is removed from view, and its title is updated only when
        // it is shown.
        val hideVisible = canHide
        val hideItem = menu?.findItem(R.id.menu_hide)
        if (hideItem != null) {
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
            !PermissionUtils.allGranted(grantResults) &&
            !PermissionUtils.shouldShowRationale(this, contactPermissions)
        ) {
            showCommonPopup(getString(R.string.permission_contacts_denied))
                .filter { it == InputDialog.DialogButton.POSITIVE }
                .doOnSuccess { startActivity(IntentUtils.appDetailsSettingsIntent()) }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Back navigation just finishes, so any result set earlier is what the caller receives.
        appBar.setNavigationBack(::finish)
    }
}
