/*
 * Runs a paged editor for a smart-home group, where the mode passed to start picks which of the
 * icon, name and device pages are shown and which data is loaded. The selected icon, group name
 * and selected device ids are shared state that updateNextEnabled reads to enable Next and that
 * save packs into one request body. Each Next either moves to the following page or saves and then
 * fires the close event. The first save posts a new group and stores its id, so later saves update
 * that group. start must run before the other calls, since it sets the pages, loads the data and
 * registers the name observer.
 */
package com.skt.aladdin.ui.services.smarthome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroup
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroupDevice
import com.skt.aladdin.ui.services.smarthome.network.SmartHomeGroupRequestBody
import com.skt.aladdin.ui.services.smarthome.network.SmartHomeServiceClient
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class SmartHomeGroupEditViewModel(private val api : SmartHomeServiceClient) : BaseViewModel() {

    /**
     * The mode decides which pages setPagesForMode shows, which loads start runs, and whether Next
     * on the icon or name page saves and closes or only moves forward.
     */
    enum class Mode {
        CREATE_GROUP,
        ICON_SELECT,
        NAME_EDIT,
        DEVICE_SELECT
    }

    enum class Page {
        ICON_SELECT_PAGE,
        NAME_INPUT_PAGE,
        DEVICE_SELECT_PAGE
    }

    private var mode = Mode.CREATE_GROUP

    private val _icons = MutableLiveData<List<SmartHomeGroup.SmartHomeGroupIcon>>()
    val icons : LiveData<List<SmartHomeGroup.SmartHomeGroupIcon>>
        get() = _icons

    private val _selectedIcon = MutableLiveData<SmartHomeGroup.SmartHomeGroupIcon>()
    val selectedIcon : LiveData<SmartHomeGroup.SmartHomeGroupIcon>
        get() = _selectedIcon

    private val _pages = MutableLiveData<Array<Page>>()
    val pages : LiveData<Array<Page>>
        get() = _pages

    private val _closeEvent = EventSubject<Unit>()
    val closeEvent : EventLiveData<Unit>
        get() = _closeEvent

    private val _currentPageIndex = MutableLiveData<Int>()
    val currentPageIndex : LiveData<Int>
        get() = _currentPageIndex

    private val _nextEnabled = MutableLiveData(false)
    val nextEnabled : LiveData<Boolean>
        get() = _nextEnabled

    private val _progressEvent = EventSubject<Unit>()
    val progressEvent : EventLiveData<Unit>
        get() = _progressEvent

    /**
     * A negative id means the group does not exist on the server yet, so save posts it. The id is
     * overwritten by start and by the response to a successful post.
     */
    private var groupId = -1L

    val groupName = MutableLiveData<String>()
    /**
     * Registered forever in start and removed in onCleared, so each change of the name
     * re-evaluates whether Next is enabled.
     */
    private val nameObserver = Observer<String> {
        updateNextEnabled()
    }

    private val _selectedDeviceIds = MutableLiveData<Set<String>>()
    val selectedDeviceIds : LiveData<Set<String>>
        get() = _selectedDeviceIds

    private val _devices = MutableLiveData<List<SmartHomeGroupDevice>>()
    val devices : LiveData<List<SmartHomeGroupDevice>>
        get() = _devices

    /**
     * The device page is the last page in every mode that shows it, so a successful save here
     * closes the screen.
     */
    private fun saveDevices() {
        save().doOnSuccess(Consumer { _closeEvent.setEvent(Unit) })
            .doOnError(errorEventSubject::setEvent)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * In ICON_SELECT the icon page is the only page, so it saves and closes. In CREATE_GROUP the
     * icon is only kept locally until the name step posts the group.
     */
    private fun saveIcon() {
        if (mode == Mode.ICON_SELECT) {
            save().doOnSuccess(Consumer { _closeEvent.setEvent(Unit) } )
                .doOnError(errorEventSubject::setEvent)
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        } else {
            advancePage()
        }
    }

    private fun saveName() {
        if (mode == Mode.NAME_EDIT) {
            save().doOnSuccess(Consumer { _closeEvent.setEvent(Unit) } )
                .doOnError(errorEventSubject::setEvent)
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        } else {
            // In the create flow the group is posted here while groupId is still -1, and the page
            // advances only once that post succeeds. The device page's later save then goes
            // through putGroup.
            save().doOnSuccess(Consumer { advancePage() } )
                .doOnError(errorEventSubject::setEvent)
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
    }

    /**
     * The index is not checked against the page count. It is reached only from the icon and name
     * pages in CREATE_GROUP, where a next page exists, for example index 1 goes to 2.
     */
    private fun advancePage() {
        val nextPage = (_currentPageIndex.value ?: 0) + 1
        _currentPageIndex.value = nextPage
        updateNextEnabled()
    }

    private fun setPagesForMode(mode: Mode) {
        val modePages = when (mode) {
            Mode.CREATE_GROUP -> arrayOf(Page.ICON_SELECT_PAGE, Page.NAME_INPUT_PAGE, Page.DEVICE_SELECT_PAGE)
            Mode.ICON_SELECT -> arrayOf(Page.ICON_SELECT_PAGE)
            Mode.NAME_EDIT -> arrayOf(Page.NAME_INPUT_PAGE)
            Mode.DEVICE_SELECT -> arrayOf(Page.DEVICE_SELECT_PAGE)
        }
        _pages.value = modePages
        _currentPageIndex.value = 0
    }

    /**
     * If pages are not set yet, nextEnabled is left unchanged. A name needs at least two
     * characters, so "A" gives false and "AB" gives true. The device page is always enabled, even
     * with no device chosen.
     */
    private fun updateNextEnabled() {
        val pageIndex = _currentPageIndex.value ?: 0
        val page = _pages.value?.get(pageIndex) ?: return
        when (page) {
            Page.ICON_SELECT_PAGE -> {
                _nextEnabled.value = _selectedIcon.value != null
            }
            Page.NAME_INPUT_PAGE -> {
                _nextEnabled.value = (groupName.value ?: "").length > 1
            }
            else -> {
                _nextEnabled.value = true
            }
        }
    }

    /**
     * ignoreElement turns the mapped list into a Completable so it can be chained in start.
     */
    private fun loadDevices() : Completable {
        return api.getDevices(true)
            .map(DeviceInfoMapper)
            .doOnSuccess(Consumer {
                _devices.value = it
            })
            .ignoreElement()
    }

    private fun loadGroup(groupId: Long) : Completable {
        return api.getGroup(groupId)
            .doOnSuccess(Consumer {
                _selectedIcon.value = it.icon
                groupName.value = it.friendlyName ?: ""
                // Devices with a null id are dropped, and repeated ids collapse into one entry in
                // the set.
                val selectedIds = it.smartHomeDevices.filter { d -> d.smartHomeDeviceId != null }.map { d -> d.smartHomeDeviceId!! }
                _selectedDeviceIds.value = selectedIds.toSet()
            })
            .ignoreElement()
    }

    private fun loadIcons() : Completable {
        return api.getGroupIcons()
            .doOnSuccess(Consumer {
                _icons.value = it
            })
            .ignoreElement()
    }

    /**
     * The name is blanked so that returning to the name page starts with an empty field. The
     * observer is detached while the name is cleared and attached again afterwards.
     */
    private fun resetNameInput() {
        groupName.removeObserver(nameObserver)
        groupName.value = ""
        groupName.observeForever(nameObserver)
    }

    // A group without an id yet is created first; later saves update it
    private fun save() : Single<SmartHomeGroup> {
        // A progress event fires on every save, and the body is a snapshot of the state at call
        // time. A null icon is passed through, while a null name or device set becomes empty.
        _progressEvent.setEvent(Unit)
        val body = SmartHomeGroupRequestBody(
            this.groupId,
            _selectedIcon.value,
            groupName.value ?: "",
            _selectedDeviceIds.value?.toList() ?: listOf()
        )
        // For example, with groupId -1 the group is posted and a returned id such as 42 is stored,
        // so the next save puts with 42.
        return if (this.groupId < 0) {
            api.postGroup(body).doOnSuccess(Consumer { this.groupId = it.id })
        } else {
            api.putGroup(body)
        }
    }

    private fun hasDeviceStep() : Boolean {
        return mode == Mode.CREATE_GROUP || mode == Mode.DEVICE_SELECT
    }

    private fun hasIconStep() : Boolean {
        return mode == Mode.CREATE_GROUP || mode == Mode.ICON_SELECT
    }

    /**
     * On the first page this closes the screen. Otherwise it steps back one page. For example,
     * from the name page at index 1 in CREATE_GROUP the name is cleared, the index becomes 0, and
     * Next is enabled only if an icon is selected.
     */
    fun goBack() {
        val index = _currentPageIndex.value ?: 0
        val page = _pages.value?.get(index)
        if (page == Page.NAME_INPUT_PAGE) {
            resetNameInput()
        }
        if (index == 0) {
            _closeEvent.setEvent(Unit)
        } else {
            _currentPageIndex.value = index - 1
            updateNextEnabled()
        }
    }

    fun start(mode: Mode, groupId: Long) {
        this.mode = mode
        this.groupId = groupId
        setPagesForMode(mode)

        // An empty Completable seeds the chain so each load can be appended only when needed. With
        // andThen the loads run one after another in the order group, icons, devices, and an error
        // stops the loads that follow. For example, NAME_EDIT loads only the group.
        var obs = Completable.complete()
        if (mode != Mode.CREATE_GROUP) {
            obs = obs.andThen(loadGroup(groupId))
        }
        if (hasIconStep()) {
            obs = obs.andThen(loadIcons())
        }
        if (hasDeviceStep()) {
            obs = obs.andThen(loadDevices())
        }

        obs
            .doOnSubscribe(Consumer { progressState.value = true })
            .doFinally(Action { progressState.value = false })
            .doOnError(errorEventSubject::setEvent)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)

        // The observer is attached after the loads are subscribed.
        groupName.observeForever(nameObserver)
    }

    fun selectIcon(icon: SmartHomeGroup.SmartHomeGroupIcon) {
        _selectedIcon.value = icon
        // Picking an icon enables Next at once, without going through updateNextEnabled.
        _nextEnabled.value = true
    }

    override fun onCleared() {
        groupName.removeObserver(nameObserver)
        super.onCleared()
    }

    fun onNextClicked() {
        val index = _currentPageIndex.value ?: 0
        when (_pages.value?.get(index)) {
            Page.ICON_SELECT_PAGE -> saveIcon()
            Page.NAME_INPUT_PAGE -> saveName()
            Page.DEVICE_SELECT_PAGE -> saveDevices()
            // When no pages are set, Next does nothing.
            null -> {}
        }
    }

    /**
     * The set is replaced rather than modified, so LiveData observers receive a new value. Next
     * stays enabled even when the set becomes empty.
     */
    fun toggleDevice(deviceId: String) {
        val set = _selectedDeviceIds.value ?: setOf()
        if (set.contains(deviceId)) {
            val reduced = set.minus(deviceId)
            _selectedDeviceIds.value = reduced
        } else {
            val expanded = set.plus(deviceId)
            _selectedDeviceIds.value = expanded
        }
        _nextEnabled.value = true
    }
}
