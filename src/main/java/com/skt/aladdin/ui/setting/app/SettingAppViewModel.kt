/*
 * Loads and updates the app settings behind the settings screen. refreshSettings zips the server's
 * push flag with the common app info and turns each into SwitchViewHolder and VersionHolder
 * parameters through small mapper objects. It publishes both to LiveData only when both calls
 * succeed. updatePushState sends a toggle to SettingAppRepository and rolls the push LiveData back
 * on failure. Errors from either path go to errorEventSubject, and every subscription is kept in
 * destroyDisposables.
 */
package com.skt.aladdin.ui.setting.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.audio.AppCommonInfoRepository
import com.skt.aladdin.model.network.setting.appcommoninfo.AppCommonInfo
import com.skt.aladdin.model.network.setting.appcommoninfo.AppVersionInfo
import com.skt.aladdin.ui.setting.app.menu.AppMenuItem
import com.skt.aladdin.ui.setting.app.model.SettingAppPush
import com.skt.aladdin.ui.setting.app.network.SettingAppRepository
import com.skt.aladdin.ui.setting.app.version.SwitchViewHolder
import com.skt.aladdin.ui.setting.app.version.VersionHolder
import com.skt.aladdin.util.isNeedAppUpdate
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.toYesNo
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import okhttp3.ResponseBody

class SettingAppViewModel(
    private val api: SettingAppRepository
) : BaseViewModel() {

    /**
     * The mutable sources stay private, and outside code sees them only as read-only LiveData
     * through the getters below.
     */
    private val mutablePushState = MutableLiveData<SwitchViewHolder.Parameter>()
    private val pushState: LiveData<SwitchViewHolder.Parameter> = mutablePushState
    private val mutableVersionState = MutableLiveData<VersionHolder.Parameter>()
    private val versionState: LiveData<VersionHolder.Parameter> = mutableVersionState

    fun getVersionState(): LiveData<VersionHolder.Parameter> = versionState
    fun getPushState(): LiveData<SwitchViewHolder.Parameter> = pushState

    /**
     * Reduces the common info response to its version block before mapping that block to the
     * version row parameter.
     */
    private fun fetchVersionState() =
        AppCommonInfoRepository.fetchAppCommonInfo()
            .map(VersionMapper)
            .map(VersionStateMapper::toVersionState)

    private fun fetchPushState() =
        api.getPushState()
            .map(PushStateMapper::toPushState)

    /**
     * Push state is the pair's first element and version the second. If either request fails,
     * onError posts the error and neither LiveData changes.
     */
    fun refreshSettings() {
        fetchPushState()
            .zipWith(fetchVersionState())
            .map(PairCopier::copyPair)
            .bindProgressDialog(this)
            .doOnSuccess { pair ->
                mutablePushState.setValue(pair.first)
                mutableVersionState.setValue(pair.second)
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    /**
     * Implements the Rx Function interface, so the object itself can be handed to map.
     */
    private object VersionMapper : Function<AppCommonInfo, AppVersionInfo> {
        override fun apply(it: AppCommonInfo): AppVersionInfo = it.version
    }

    private object PushStateMapper {
        fun toPushState(it: SettingAppPush): SwitchViewHolder.Parameter =
            SwitchViewHolder.Parameter(
                isReceivedPush = it.pushReceiveYesno.isYes()
            )
    }

    private object VersionStateMapper {
        /**
         * isNeedUpdate comes from comparing the current version string with the server's
         * applicationVersionNumber through isNeedAppUpdate.
         */
        fun toVersionState(it: AppVersionInfo): VersionHolder.Parameter {
            val newVersion = it.applicationVersionNumber
            val currentVersion = "3.6.0"
            return VersionHolder.Parameter(
                menu = AppMenuItem.VERSION,
                currentVersion = currentVersion,
                updateVersion = newVersion,
                isNeedUpdate = "3.6.0".isNeedAppUpdate(newVersion)
            )
        }
    }

    /**
     * Rebuilds the zipped pair with the same two elements, leaving both values unchanged.
     */
    private object PairCopier {
        fun copyPair(it: Pair<SwitchViewHolder.Parameter, VersionHolder.Parameter>): Pair<SwitchViewHolder.Parameter, VersionHolder.Parameter> =
            Pair(it.first, it.second)
    }

    private object NoOpConsumer {
        fun consume(it: ResponseBody) {}
    }

    /**
     * The Boolean is sent in its toYesNo form. NoOpConsumer discards a successful body, so only a
     * failure changes pushState.
     */
    fun updatePushState(isPushOn: Boolean) {
        api.updatePushState(isPushOn.toYesNo())
            .bindProgressDialog(this)
            .doOnSuccess(NoOpConsumer::consume)
            .subscribeBy(onError = {
                // Revert the switch when the server rejects the change
                mutablePushState.setValue(
                    SwitchViewHolder.Parameter(
                        isReceivedPush = !isPushOn
                    )
                )
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }
}
