/*
 * Backs the home screen by loading home cards with popular utterances, weather, popup notices, a
 * menu badge and a call icon, and exposing each as LiveData or a one-shot event. Each public load
 * or subscribe method starts an Rx chain that writes its result into one of the private backing
 * fields on success, and sends errors to errorEventSubject or only to the logger. The call-icon
 * and menu-badge streams go into stopDisposables; the one-shot requests go into destroyDisposables
 * or clearDisposables. deleteAppCard and removeAppCard edit the cached homeCardData, so they do
 * nothing until loadHome has delivered a value.
 */
package com.skt.aladdin.ui.home

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.audio.AppCommonInfoRepository
import com.skt.aladdin.model.network.setting.appcommoninfo.PopupEventNotice
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.home.model.AllPopularUtterances
import com.skt.aladdin.ui.home.model.DeviceMessage
import com.skt.aladdin.ui.home.model.Home
import com.skt.aladdin.ui.home.model.HomeCardWeather
import com.skt.aladdin.ui.home.network.HomeSettingRepository
import com.skt.aladdin.ui.textcommand.domain.usecase.SendCommandUseCase
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.nugusdk.appcard.AppCardFactory
import com.skt.nugumobilebase.nugusdk.appcard.ImageTextButton3AppCard
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.call.CallManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import java.util.Date

class HomeViewModel(private val homeSettingApi: HomeSettingRepository,
                    private val sendCommandUseCase: SendCommandUseCase) : BaseViewModel() {

    /**
     * The RequestType in the triple lets observers tell a first load from a refresh; the utterance
     * list is already filtered and sorted by fetchPopularUtterances.
     */
    private val homeCardData by lazy { MutableLiveData<Triple<RequestType, Home, List<AllPopularUtterances.PocUtterance>>>() }
    /**
     * Popup notices are posted as one-shot events rather than held state, and are exposed through
     * popupNotice() as EventLiveData.
     */
    private val popupNoticeData by lazy { EventSubject<PopupEventNotice>() }
    private val weatherData by lazy { MutableLiveData<HomeCardWeather>() }
    private val menuBadgeData by lazy { MutableLiveData<Int>() }
    /**
     * Holds a drawable resource and a string resource for the call icon.
     */
    private val callIconData by lazy { MutableLiveData<Pair<Int, Int>>() }
    private val commandCompleteData by lazy { MutableLiveData<Unit>() }

    /**
     * Returns without change if no home data has loaded or the home has no app cards; otherwise it
     * publishes a copied triple and Home without the matching card.
     */
    private fun removeAppCard(appCardMessageId: String) {
        val triple = homeCardData.value ?: return
        val home = triple.second
        val newAppCards = home.appCards?.filterNot { it.id == appCardMessageId } ?: return
        homeCardData.value = triple.copy(second = home.copy(appCards = newAppCards))
    }

    fun callIcon(): LiveData<Pair<Int, Int>> = callIconData

    /**
     * Maps each emitted missed-call flag to either the missed-call icon pair or the plain call
     * icon pair.
     */
    fun subscribeMissedCalls() {
        CallManager.isMissedCallSupported()
            .map { missed -> missed.pick(Pair(R.drawable.ic_home_icon_call_miss, R.string.access_nugu_missed_call), Pair(R.drawable.ic_home_icon_call, R.string.access_nugu_call)) }
            .doOnNext { callIconData.value = it }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(stopDisposables)
    }

    /**
     * zipWith emits only after both the home card and the utterance requests succeed; if either
     * fails, homeCardData is left unchanged and the error is posted.
     */
    fun loadHome(requestType: RequestType) {
        var home = homeSettingApi.getHomeCard().zipWith(fetchPopularUtterances())
        // Only the first load shows the progress dialog; a refresh updates silently.
        if (requestType == RequestType.HOME_REQUEST) {
            home = home.bindProgressDialog(this)
        }
        home.doOnSuccess { homeCardData.value = Triple(requestType, it.first, it.second) }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    fun homeCard(): LiveData<Triple<RequestType, Home, List<AllPopularUtterances.PocUtterance>>> = homeCardData

    fun weather(): LiveData<HomeCardWeather> = weatherData

    /**
     * A failed request is turned into a weather object with FAILED status, so observers get a
     * value to show on failure as well as on success.
     */
    fun loadWeather(location: Location?) {
        homeSettingApi.getHomeCardWeather(location)
            .onErrorResumeNext { Single.just(HomeCardWeather(homeCardWeatherStatus = HomeCardWeather.LoadStatus.FAILED)) }
            .doOnSuccess { weatherData.value = it }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    fun menuBadge(): LiveData<Int> = menuBadgeData

    /**
     * combineLatest emits only after both sources have emitted at least once, then re-emits when
     * either one changes. The menu icon shows the new badge when the event or the notice needs
     * one, or when the missed-call flag is true.
     */
    fun subscribeMenuBadge() {
        Observables.combineLatest(AppCommonInfoRepository.appCommonInfo, CallManager.isMissedCallSupported())
            .map { (remoteConfig, missedCalls) ->
                remoteConfig.event?.isNeedNewBadge() == true
                        || remoteConfig.notice?.isNeedNewBadge() == true
                        || missedCalls
            }
            .map { it.pick(R.drawable.ic_home_icon_menu_new, R.drawable.ic_home_icon_menu) }
            .doOnError(NuguLogger::logException)
            .retry()
            .doOnNext { menuBadgeData.value = it }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(stopDisposables)
    }

    fun popupNotice(): EventLiveData<PopupEventNotice> = popupNoticeData

    /**
     * Reads only the current app common info: take(1) plus singleOrError posts an error if that
     * stream completes without a value.
     */
    fun loadPopupNotice(lastNoticeEventDate: Date) {
        AppCommonInfoRepository.appCommonInfo
            .take(1)
            .singleOrError()
            .map { info ->
                val pickedNotice = listOfNotNull(info.popupNotices, info.popupEvents)
                            .flatten()
                            .asSequence()
                            .filter { it.isValid() }
                            .sortedByDescending { it.getSortDate() }
                            .firstOrNull()
                // The choice is wrapped in ValueHolder because an Rx Single cannot emit null when
                // no valid notice exists.
                ValueHolder<PopupEventNotice?>(pickedNotice)
            }
            .filter { popupEventNotice -> popupEventNotice.value?.getSortDate()?.let { it > lastNoticeEventDate } == true }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { it.value?.let { popup -> popupNoticeData.postEvent(popup) } }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    fun commandComplete(): LiveData<Unit> = commandCompleteData

    private fun fetchPopularUtterances(): Single<List<AllPopularUtterances.PocUtterance>> =
        homeSettingApi.getAllPopularUtterances()
            .map { allPopularUtterances ->
                // Tmap and Btv utterances are dropped unless they belong to one of the listed device types
                val excluded = allPopularUtterances.pocUtterances
                    ?.filter {
                        // A device type code that DeviceFeatureCache does not know gives null
                        // here, so that utterance is kept.
                        DeviceFeatureCache.findByDeviceTypeCode(it.poc?.deviceTypeCode)?.isTmap() == true
                                || DeviceFeatureCache.findByDeviceTypeCode(it.poc?.deviceTypeCode)?.isBtv() == true
                    }
                    ?.filter {
                        it.poc?.deviceTypeCode != DeviceType.TMAP_ANDROID.deviceTypeCode
                                && it.poc?.deviceTypeCode != DeviceType.STB.deviceTypeCode
                                && it.poc?.deviceTypeCode != DeviceType.UHD_STB.deviceTypeCode
                                && it.poc?.deviceTypeCode != DeviceType.ANDROID_STB1.deviceTypeCode
                    }
                // A null utterance list becomes an empty result rather than an error.
                val utterances = allPopularUtterances.pocUtterances?.toMutableList() ?: mutableListOf()
                // removeAll drops every element equal to any element in the excluded list,
                // including repeats.
                utterances.removeAll(excluded ?: emptyList())
                sortPopularUtterances(utterances) // sort
            }

    /**
     * The server delete runs only for a card whose template has deleteAfterReading set to true.
     * The local card is removed only after that call completes, and a failed call is only logged.
     */
    fun deleteAppCard(messageId: String?) {
        val home = homeCardData.value?.second ?: return
        val item = home.appCards?.find { it.id == messageId } ?: return
        val appCard = AppCardFactory().toAppCard(item.template) as ImageTextButton3AppCard
        // If messageId is null, find can still match a card with a null id; this check stops the
        // server call for that card.
        if (appCard.deleteAfterReading != true || messageId == null) return

        homeSettingApi.deleteAppCard(messageId, DeviceInfo2.getUserName())
            .doOnComplete { removeAppCard(messageId) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * The card is hidden on the server only; the result is not written to any LiveData, and a
     * failure is only logged.
     */
    fun sendDeviceMessage(type: DeviceMessage.ContentSubType) {
        homeSettingApi.hideSolutionCard(type.value)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * Only the progress dialog and error reporting are wired up; the response is not stored.
     */
    fun fetchCardDetail(cardId: String) {
        homeSettingApi.actionHomeCard(cardId)
            .bindProgressDialog(this)
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    fun sendCommand(userDevice: UserDevice, command: String) {
        sendCommandUseCase.sendCommand(userDevice, command)
            .bindProgressDialog(this)
            .doOnComplete {
                // Signals observers through commandComplete, then posts the success message string
                // through intEventSubject.
                commandCompleteData.value = Unit
                intEventSubject.postEvent(R.string.text_command_send_complete)
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(clearDisposables)
    }

    /**
     * Sorts in place by the declaration order of DeviceType, and a code with no match falls back
     * to the default type. For example, ordinals 3 and 1 give 2, so the second item sorts first.
     * sortWith is stable, so items of the same type keep their server order.
     */
    private fun sortPopularUtterances(list: MutableList<AllPopularUtterances.PocUtterance>): MutableList<AllPopularUtterances.PocUtterance> {

        list.sortWith(Comparator { o1, o2 ->
            val ordinal1: Int =
                DeviceType.fromDeviceTypeCodeOrDefault(o1.poc?.deviceTypeCode).ordinal
            val ordinal2: Int =
                DeviceType.fromDeviceTypeCodeOrDefault(o2.poc?.deviceTypeCode).ordinal

            ordinal1 - ordinal2
        })
        return list
    }

    /**
     * HOME_REQUEST shows the progress dialog in loadHome; HOME_REFRESH does not.
     */
    enum class RequestType {
        HOME_REQUEST,
        HOME_REFRESH
    }
}
