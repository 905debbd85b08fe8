/*
 * Loads one call log by id off the main thread, maps it to display info and exposes it through
 * callLog, while failures are posted as error events.
 */
package com.skt.nugumobilecall.ui.voiceconference.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilecall.calllog.usecase.GetCallLogUseCase
import com.skt.nugumobilecall.ui.voiceconference.history.item.RecentVoiceConferenceInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class RecentVoiceConferenceViewModel (
        private val getCallLogUseCase: GetCallLogUseCase,
        private val recentVoiceConferenceInfoMapper: CallHistoryMapper
) : BaseViewModel() {

    /**
     * Only loadCallLog writes this, and the activity observes it through callLog.
     */
    private val mutableCallLog = MutableLiveData<RecentVoiceConferenceInfo>()
    val callLog : LiveData<RecentVoiceConferenceInfo> = mutableCallLog


    fun loadCallLog(kamailioId: String){
        // Setting value needs the main thread, which observeOn supplies; the subscription is
        // disposed with destroyDisposables, and each call starts another one whose result
        // overwrites the last.
        getCallLogUseCase.getCallLog(kamailioId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { callLog ->
                    mutableCallLog.value = recentVoiceConferenceInfoMapper.toRecentInfo(callLog)
                }
                .subscribeBy(onError = errorEventSubject::postEvent)
                .addTo(destroyDisposables)
    }
}
