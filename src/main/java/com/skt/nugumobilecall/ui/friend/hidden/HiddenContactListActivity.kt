/*
 * Shows the hidden contacts and lets the user unhide them. onCreate binds the view model to the
 * layout and gives the recycler view a HiddenContactAdapter built around the same view model. It
 * then starts the first load and subscribes to the view model's int events. Each event is shown as
 * a toast and also sets the activity result.
 */
package com.skt.nugumobilecall.ui.friend.hidden

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.binding.ActivityHiddenContactListBinding
import com.skt.nugumobilecall.ui.friend.hidden.adapter.HiddenContactAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class HiddenContactListActivity : BaseActivity() {

    private val viewModel: HiddenContactListViewModel by viewModel()

    private fun observeMessages() {
        // This runs on every event, not only the first, so each unhide shows its own toast.
        observe(viewModel.getIntEvents()) {
            val message = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            message.show()
            // Tells the caller that the hidden contacts have changed
            setResult(Activity.RESULT_FIRST_USER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding =
            DataBindingUtil.setContentView<ActivityHiddenContactListBinding>(this, R.layout.activity_hidden_contact_list)

        binding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData-backed binding expressions would not refresh the
        // views when the values change.
        binding.lifecycleOwner = this
        with(binding.recyclerView) {
            adapter = HiddenContactAdapter(this@HiddenContactListActivity, viewModel)
        }
        binding.emptyView.setEmptyDescription(R.string.hidden_friends_empty)
        binding.recyclerView.addItemDecoration(DividerDecoration(this, viewTypes = intArrayOf(HiddenContactAdapter.ViewType.HIDDEN_CONTACT.typeId())))
        viewModel.loadContacts()
        observeMessages()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        // Back only finishes the activity, so any result set earlier by an event is kept.
        appBar.setNavigationBack {
            finish()
        }
    }
}
