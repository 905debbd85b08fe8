/*
 * Loads the user's terms list from TermsUserRepository into LiveData for the screen. It also runs
 * TermsAgreedPredicate over a content provider's terms.
 */
package com.skt.aladdin.ui.setting.terms

import io.reactivex.rxkotlin.subscribeBy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.setting.terms.model.TermsUserInfo
import com.skt.aladdin.ui.setting.terms.network.TermsUserRepository
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.Single

class TermsUserViewModel(private val api: TermsUserRepository) : BaseViewModel() {

    private val termsListData = MutableLiveData<List<TermsUserInfo>>()

    /**
     * This is a read-only view of termsListData, which only loadTermsUser writes.
     */
    val termsList: LiveData<List<TermsUserInfo>> = termsListData

    private val agreementResult = EventSubject<Boolean>()

    /**
     * Emits true when any term for the provider is not agreed, and false otherwise, including when
     * there are no terms.
     */
    fun isTermsAgreed(contentProviderTypeCode: String): Single<Boolean> {
        return api.getTermsByContentProvider(contentProviderTypeCode)
            .map(TermsAgreedPredicate)
    }

    fun loadTermsUser() {
        // The single positional subscribeBy argument is onError, so failures are posted to
        // errorEventSubject, while doOnSuccess stores the list.
        api.getTermsUser()
            .bindProgressDialog(this)
            .doOnSuccess { termsListData.value = it }
            .subscribeBy({ errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

}
