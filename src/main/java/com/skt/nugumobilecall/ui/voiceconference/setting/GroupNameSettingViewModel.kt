/*
 * Holds the group name screen's state and runs the name check, group creation or rename as Rx
 * jobs. The screen first calls initEdit or initCreate to set the mode and its data. checkGroupName
 * reports validity through completed, and submit picks create or rename by mode. Each job sets
 * loading on subscribe, clears it after it ends, reports results as one-off events, and is added
 * to destroyDisposables.
 */
package com.skt.nugumobilecall.ui.voiceconference.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.voiceconference.usecase.CreateGroupUseCase
import com.skt.nugumobilecall.voiceconference.usecase.RenameGroupUseCase
import com.skt.nugumobilecall.domain.conference.usecase.ValidateVoiceConferenceGroupNameUseCase
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class GroupNameSettingViewModel(
    private val validateVoiceConferenceGroupNameUseCase: ValidateVoiceConferenceGroupNameUseCase,
    private val addVoiceConferenceGroupUseCase: CreateGroupUseCase,
    private val changeVoiceConferenceGroupNameUseCase: RenameGroupUseCase,
    private val rxSchedulers: RxSchedulers
) : BaseViewModel() {

    val loading: LiveData<Boolean>
        get() = _loading
    private val _loading = MutableLiveData<Boolean>()

    /**
     * Stays empty until initEdit sets it, and rename sends whatever value it holds.
     */
    private var groupId: String = ""

    val groupName = MutableLiveData<String>("")

    fun clearGroupName() {
        groupName.value = ""
    }

    private var members: List<SelectedContact> = emptyList()

    /**
     * Defaults to CREATE, so submit creates a group unless an init call sets EDIT.
     */
    private var mode: Mode = Mode.CREATE

    val completed: LiveData<Boolean>
        get() = _completed
    private val _completed = MutableLiveData<Boolean>()

    /**
     * The error subject is built only on first use, when errorEvents is read or an error is
     * posted.
     */
    private val errorSubjectLazy: Lazy<EventSubject<Throwable>> =
        lazy { EventSubject<Throwable>() }

    private val errorSubject: EventSubject<Throwable>
        get() = errorSubjectLazy.value

    val errorEvents: EventLiveData<Throwable>
        get() = errorSubject

    private val successSubject = EventSubject<Unit>()
    val successEvents: EventLiveData<Unit> = successSubject

    private val nameChangedSubject = EventSubject<String>()
    val nameChangedEvents: EventLiveData<String> = nameChangedSubject

    /**
     * 이름을 변경할 그룹의 정보를 설정한다.
     */
    fun initEdit(mode: Mode, groupId: String, groupName: String) {
        this.mode = mode
        this.groupId = groupId
        this.groupName.value = groupName
    }

    /**
     * 새로 만들 그룹의 멤버를 설정한다.
     */
    fun initCreate(mode: Mode, members: List<SelectedContact>) {
        this.mode = mode
        // Members go unchanged to group creation. In EDIT mode they stay empty.
        this.members = members
    }

    /**
     * 모드에 따라 그룹을 만들거나 그룹 이름을 변경한다.
     */
    fun submit() {
        // 그룹이름 완료 로그
        AnalyticsTracker.logEvent(
            "nugucall_service",
            ClickEventLabels.clickLabel049()
        )
        // A null value skips both branches, so nothing is sent. An empty string still goes
        // through.
        groupName.value?.let { name ->
            when (mode) {
                Mode.CREATE -> createGroup(name)
                Mode.EDIT -> {
                    changeGroupName(name)
                }
            }
        }
    }

    /**
     * 그룹 이름의 유효성을 검사하고 결과를 completed 로 알린다.
     */
    fun checkGroupName(groupName: String) {
        // Validation either completes or errors. Completion sets completed to true, and an error
        // sets it to false and posts the throwable, so completed holds the latest check result.
        validateVoiceConferenceGroupNameUseCase(groupName)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { _loading.value = true }
            .doAfterTerminate { _loading.value = false }
            .doOnComplete { _completed.value = true }
            .subscribeBy(
                onError = {
                    _completed.value = false
                    errorSubject.postEvent(it)
                }
            )
            .addTo(destroyDisposables)
    }

    /**
     * 그룹 만들기
     */
    private fun createGroup(name: String) {

        addVoiceConferenceGroupUseCase.execute(name, members)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { _loading.value = true }
            .doAfterTerminate { _loading.value = false }
            .doOnSuccess {
                // Only success posts an event. The created value is dropped, and observers get
                // just Unit.
                successSubject.postEvent(Unit)
            }
            .subscribeBy(
                onError = {
                    errorEventSubject.postEvent(it)
                }
            )
            .addTo(destroyDisposables)
    }

    /**
     * 그룹 이름 변경
     */
    private fun changeGroupName(newName: String) {
        // On completion this posts the name that was submitted, not a fresh read of groupName.
        changeVoiceConferenceGroupNameUseCase.execute(RenameGroupUseCase.Params(this.groupId, newName))
            .doOnSubscribe { _loading.value = true }
            .doOnComplete { nameChangedSubject.postEvent(newName) }
            .doAfterTerminate {
                _loading.value = false
            }
            .subscribeBy(
                onError = errorEventSubject::postEvent
            )
            .addTo(destroyDisposables)
    }

    /**
     * The caller puts it in the intent extra and passes it to an init call, and it picks the
     * branch in submit.
     */
    enum class Mode {
        CREATE,
        EDIT,
    }
}
