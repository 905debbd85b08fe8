/*
 * Base screen for music pages: it checks that the selected device can take a remote play request,
 * then asks the mood view model to play songs that a subclass supplies for a selection mode.
 * onCreate starts the selected-device stream and then wires LiveData from both view models to one
 * shared progress dialog, to common error handling, to the subclass callback when a request is
 * done, and to a success popup when a default service is set.
 */
package com.skt.aladdin.ui.cptype

import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import io.reactivex.rxkotlin.subscribeBy
import android.os.Bundle
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.defaultservice.viewmodel.DefaultServiceViewModel
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.media.nugusdk.BuiltinMediaType
import com.skt.aladdin.ui.services.common.SelectMode
import com.skt.aladdin.ui.services.common.ServiceConst.CpType
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.showCommonPopup
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class MusicServiceActivity : LostDeviceActivity() {
    // TODO: cpType외에 내부 활동에서 지워지지 않는 변수(dangerous)
    protected var currentPlayer: SelectMode? = null
        private set

    private val deviceViewModel: DeviceRepository by lazy { DeviceRepository() }

    protected val moodViewModel: PlayMusicViewModel by lazy {
        getViewModel<PlayMusicViewModel>()
    }

    protected val playerViewModel: DefaultServiceViewModel by lazy {
        getViewModel<DefaultServiceViewModel>()
    }

    private fun bindObservers() {
        // Both view models' progress states drive this single dialog, so whichever reports last
        // decides whether it shows. Cancelling the dialog closes the screen.
        val progressDialog = createProgressDialog {
            finish()
        }

        observe(moodViewModel.progressState) { isLoading -> isLoading ?: return@observe;
            setDialogShowing(progressDialog, isLoading)
        }

        observe(moodViewModel.getErrors()) { response ->
            processCommonError(response)
        }

        observe(moodViewModel.doneLiveData) { it ?: return@observe;
            onServiceStateChanged()
        }

        observe(playerViewModel.progressState) { isLoading -> isLoading ?: return@observe;
            setDialogShowing(progressDialog, isLoading)
        }

        observe(playerViewModel.getErrors()) { response ->
            processCommonError(response)
        }

        observe(playerViewModel.serviceName) { serviceTypeCode -> serviceTypeCode ?: return@observe;
            // Maps the code of a newly set default service to its popup. Both listed melon codes
            // share one message, and any other code shows nothing.
            when (serviceTypeCode) {
                "SVC_MUSIC_MATE" -> showCommonPopup2(R.string.flo_default_service_setting_success)
                "SVC_MLN", "SVC_MLN_CHL" -> showCommonPopup2(R.string.melon_default_service_setting_success)
                "SVC_BUGS" -> showCommonPopup2(R.string.bugs_default_service_setting_success)
            }
        }
    }

    private fun showCommonPopup2(resId: Int) {
        // The popup subscription goes into destroyDisposables, so it is disposed along with the
        // screen.
        showCommonPopup(getString(resId), null).subscribe().addTo(destroyDisposables)
    }

    /**
     * Returns false after a toast at the first failing check, in this order: no refresh token, a
     * selected device without remote control, not logged in, then a song whose isService is false.
     * A missing device or a null song skips its check. For example, a logged-in user with a token,
     * no selected device and no song gets true.
     */
    fun isValid(
        serviceName: String,
        isLoggedIn: Boolean,
        song: MusicSongData.Song? = null,
    ): Boolean {
        if (DeviceInfo2.getRefreshToken().isNullOrEmpty()) {
            Toast.makeText(
                this,
                R.string.common_need_device_connected,
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        if (deviceViewModel.selectedDevice?.isSupportRemoteControl() == false) {
            Toast.makeText(this, R.string.remote_control_play_not_available, Toast.LENGTH_SHORT)
                .show()
            return false
        }
        if (!isLoggedIn) {
            Toast.makeText(
                this,
                getString(R.string.music_need_to_login, serviceName),
                Toast.LENGTH_SHORT
            )
                .show()
            return false
        }
        if (song?.isService == false) {
            Toast.makeText(this, R.string.music_stop_service_message, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    open fun playTracks(
        cpType: CpType,
        playServiceId: String?,
        play: SelectMode,
        menuId: String = "",
    ) {
        currentPlayer = play
        if (DeviceInfo2.getRefreshToken().isNullOrEmpty()) {
            Toast.makeText(this, R.string.common_need_device_connected, Toast.LENGTH_SHORT).show()
        } else {
            val device = deviceViewModel.selectedDevice
            // Unlike isValid, a null selected device here ends the call silently, with no toast
            // and no playback.
            if (device != null) {
                if (!device.isSupportRemoteControl()) {
                    Toast.makeText(
                        this,
                        R.string.remote_control_play_not_available,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    moodViewModel.playSongs(
                        device,
                        cpType,
                        playServiceId ?: BuiltinMediaType.MUSIC.value,
                        menuId,
                        getSongs(play)
                    )
                }
            }
        }
    }

    abstract fun getSongs(play: SelectMode): List<MusicSongData.Song>

    abstract fun onServiceStateChanged()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stream is held in destroyDisposables until the screen is destroyed, and its items
        // are not used here.
        deviceViewModel.observeSelectedDevice().subscribe().addTo(destroyDisposables)
        bindObservers()
    }
}
