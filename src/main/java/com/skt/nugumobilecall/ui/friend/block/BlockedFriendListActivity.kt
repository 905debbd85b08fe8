/*
 * Shows the user's blocked contacts in a data-bound recycler list. The same view model backs both
 * the layout binding and the adapter. onCreate sets up the binding, adapter and decoration, then
 * registers the observers, then starts the first load. A successful unblock shows a toast and
 * marks the activity result for the screen that opened it.
 */
package com.skt.nugumobilecall.ui.friend.block

import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.binding.ActivityBlockedFriendListBinding
import com.skt.nugumobilecall.ui.friend.block.adapter.BlockedFriendAdapter
import com.skt.nugumobilecall.ui.friend.block.adapter.BlockedFriendDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class BlockedFriendListActivity : BaseActivity() {

    private val viewModel: BlockedContactsViewModel by viewModel()

    /**
     * Load errors end the screen through handleErrorAndFinish. Unblock errors go through
     * processCommonError and leave the list open.
     */
    private fun bindObservers() = with(viewModel) {
        observe(unblockSuccessEvents) {
            val toast = Toast.makeText(this@BlockedFriendListActivity, StringIds.unblockSuccessMessage, Toast.LENGTH_SHORT)
            toast.show()
            // Result code 1 is only ever set here, so the caller can tell that at least one
            // unblock succeeded.
            setResult(1)
        }

        observe(errorEvents) { error ->
            handleErrorAndFinish(error)
        }

        observe(unblockErrorEvents) { error ->
            this@BlockedFriendListActivity.processCommonError(error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bindingList: ActivityBlockedFriendListBinding = DataBindingUtil.setContentView(this, LayoutIds.activityBlockedFriendList)

        // set Lifecycle owner
        bindingList.lifecycleOwner = this

        // set viewModel
        bindingList.setViewModel(viewModel)

        // set recyclerView
        bindingList.recyclerView.apply {
            adapter = BlockedFriendAdapter(this@BlockedFriendListActivity, viewModel)
            addItemDecoration(BlockedFriendDecoration(this@BlockedFriendListActivity))
        }

        bindObservers()

        // Init Load
        viewModel.loadBlockedContacts()
    }

    /**
     * The app bar's back button just finishes the activity, keeping any result already set.
     */
    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.apply {
            setNavigationBack { finish() }
        }
    }
}
