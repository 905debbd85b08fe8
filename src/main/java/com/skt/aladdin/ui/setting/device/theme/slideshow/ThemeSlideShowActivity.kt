/*
 * Shows slide-show interval choices for one device and saves the one the user picks. onCreate
 * reads the device id from the intent. It sets up the list, the view model observers and the first
 * fetch only inside the success callback of processThemeAndCheckDevice; the other callback closes
 * the screen. A tap on a row whose data is a SlideShowTimeHolder.Parameter goes to the view
 * model's save call. A successful save becomes this activity's RESULT_OK result, while progress
 * and errors from the view model drive a dialog, the common error handler or handleErrorAndFinish.
 */
package com.skt.aladdin.ui.setting.device.theme.slideshow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.image.cache.process.processThemeAndCheckDevice
import com.skt.aladdin.ui.setting.device.theme.slideshow.adapter.SlideShowTimeAdapter
import com.skt.aladdin.ui.setting.device.theme.slideshow.viewholder.SlideShowTimeHolder
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_setting_theme_slide_show.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class ThemeSlideShowActivity : LostDeviceActivity(), ViewModelHolder<ThemeSlideShowViewModel> {

    /**
     * Lazy, so the view model is first looked up when the observers or fetch touch it, after
     * onCreate has begun.
     */
    override val viewModel: ThemeSlideShowViewModel by lazy {
        getViewModel<ThemeSlideShowViewModel>()
    }

    private lateinit var deviceId: String

    /**
     * Koin builds the adapter with this activity passed as its parameter.
     */
    private val adapter: SlideShowTimeAdapter by inject {
        parametersOf(this)
    }

    override val lifecycleOwner: LifecycleOwner get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_setting_theme_slide_show)

        // A missing extra falls back to an empty string rather than null, so the lateinit field is
        // always set before any later step reads it.
        deviceId = intent.getStringExtra(Inner.EXTRA_DEVICE_ID) ?: ""

        // The observers are attached before the fetch is started, and none of the three steps runs
        // if the device check fails.
        processThemeAndCheckDevice(
            deviceId,
            {
                initRecyclerView()
                initViewModel()
                fetchSlideShowTime()
            },
            {
                finish()
            },
            destroyDisposables
        )
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack { finish() }
    }

    private fun fetchSlideShowTime() {
        viewModel.fetchSlideShowTime(deviceId)
    }

    private fun initViewModel() {
        // The callback given to the dialog closes the whole screen, not just the dialog.
        val progressDialog = createProgressDialog {
            finish()
        }

        observe(viewModel.progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }

        observe(viewModel.getErrors()) { it ?: return@observe;
            processCommonError(it)
        }

        observe(viewModel.finishErrors) { it ?: return@observe;
            handleErrorAndFinish(it)
        }

        // setResult does not close the screen, so the caller gets only the last successful save;
        // picking 10 and then 30, with both saves succeeding, returns 30.
        observe(viewModel.savedTime) { it ?: return@observe;
            val returnIntent = Intent().apply {
                putExtra(Inner.EXTRA_SLIDE_SHOW_TIME, it)
            }

            setResult(Activity.RESULT_OK, returnIntent)
        }
    }

    private fun initRecyclerView() {
        rvMain.apply {
            adapter = this@ThemeSlideShowActivity.adapter
            addItemDecoration(LineItemDecoration(this@ThemeSlideShowActivity))
        }

        // The subscription is disposed with destroyDisposables, and holder changes carrying any
        // other kind of data are ignored.
        adapter.holderChanges.subscribe {
            val holderItem = it.holderData

            if (holderItem is SlideShowTimeHolder.Parameter) {
                saveSlideShowTime(holderItem.time)
            }
        }.addTo(destroyDisposables)
    }

    private fun saveSlideShowTime(time: Int) = viewModel.saveSlideShowTime(deviceId, time)

    private object Inner {
        // Must equal the literal key used by themeSlideShowTimeIntent, or the device id arrives
        // empty.
        const val EXTRA_DEVICE_ID = "extra_device_id"
        const val EXTRA_SLIDE_SHOW_TIME = "extra_slide_show_time"
    }
}
