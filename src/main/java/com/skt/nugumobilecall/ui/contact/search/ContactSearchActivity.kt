/*
 * Runs the contact search screen: onCreate starts the contact load in the view model, binds the
 * layout and list adapter, then wires input and events. Debounced text changes trigger
 * viewModel.search(); a picked contact opens the friend detail screen, and its result code 1
 * reloads contacts and is passed back to this screen's caller.
 */
package com.skt.nugumobilecall.ui.contact.search

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.binding.ActivityContactSearchBinding
import com.skt.nugumobilecall.ui.friend.detail.friendDetailContactIdIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class ContactSearchActivity : BaseActivity() {

    private lateinit var binding: ActivityContactSearchBinding
    private val viewModel: ContactSearchViewModel by viewModel()

    private fun bindSearchInput() {
        RxTextView.textChanges(binding.searchInput)
            .skip(1) // 초기화 시점의 값을 SKIP
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { viewModel.search() }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)

        observe(viewModel.contactIdEvents) { contactId ->
            startActivityForResult(this.friendDetailContactIdIntent(contactId), 0)
        }

        observe(viewModel.finishEvents) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 0 matches the one used when opening friend detail; result codes other than
        // 1 for it are ignored.
        if (requestCode == 0) {
            when(resultCode) {
                1 -> {
                    // 컨택 리스트를 갱신해줌으로써 숨김 설정된 연락처가 목록에 표출되지 않도록 조치
                    viewModel.refreshContacts()

                    // 호출한 화면으로 결과를 전달
                    setResult(1)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadContacts()
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_contact_search)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        binding.contactList.run {
            adapter = ContactSearchAdapter(this@ContactSearchActivity, viewModel)
        }

        bindSearchInput()
    }

}
