/*
 * Shows and edits the photo theme list for one device, whose ID and type code come from the
 * launching intent. The device type sets the theme in a registry, and the views, LiveData
 * observers and first server load start only after processThemeAndCheckDevice reports the device
 * as found. Taps on list holders and buttons are Rx streams added to destroyDisposables, and they
 * call into the view model. View model state then flows back through the observers to update the
 * counts, edit mode, upload overlay and dialogs. Preview mode is not stored anywhere; it is read
 * back from the app bar title that applyEditMode sets.
 */
package com.skt.aladdin.ui.setting.device.theme.list

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast

import androidx.core.text.parseAsHtml
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper

import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.image.cache.process.DeviceThemeRegistry
import com.skt.aladdin.ui.image.cache.process.ThemeConfig
import com.skt.aladdin.ui.gallery.model.ImageInfo
import com.skt.aladdin.ui.image.cache.process.processThemeAndCheckDevice
import com.skt.aladdin.ui.image.cache.process.processThemeError
import com.skt.aladdin.ui.setting.device.theme.edit.imageEditIntent
import com.skt.aladdin.ui.setting.device.theme.gallery.themeGalleryIntent
import com.skt.aladdin.ui.setting.device.theme.list.callback.ThemeListAdapter
import com.skt.aladdin.ui.setting.device.theme.list.callback.ThemeListItem
import com.skt.aladdin.ui.setting.device.theme.list.callback.ThemeListTouchCallback
import com.skt.aladdin.ui.setting.device.theme.list.holder.PhotoHolder
import com.skt.aladdin.ui.setting.device.theme.slideshow.themeSlideShowTimeIntent
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NetworkUtil
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.viewmodel.observer.UriObserverViewModel
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.activity_setting_theme_list.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ThemeListActivity: LostDeviceActivity(), ViewModelHolder<ThemeListViewModel> {

    /**
     * Set in onCreate before anything reads it. The lazy view model and injected adapter below
     * take it as a parameter, so touching them earlier would throw for an uninitialized lateinit.
     */
    private lateinit var deviceId: String

    private val themeListViewModel: ThemeListViewModel by viewModel { parametersOf(deviceId) }
    private val galleryRepository: UriObserverViewModel by viewModel { parametersOf(contentResolver) }
    /**
     * The injected list adapter gets this activity as a parameter. Everything below calls it
     * themeListPresenter.
     */
    private val themeListPresenter: ThemeListAdapter by inject { parametersOf(deviceId, this) }
    /**
     * The ItemTouchHelper callback wraps the adapter. applyEditMode toggles its dragEnabled flag.
     */
    private val themeListAdapter: ThemeListTouchCallback by lazy { ThemeListTouchCallback(themeListPresenter) }

    override val viewModel: ThemeListViewModel get() = themeListViewModel

    override val lifecycleOwner: LifecycleOwner get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_theme_list)

        // findByName receives the raw type code string, which may be null if the extra is missing.
        val typeCode = intent.getStringExtra("extra_device_type_code")
        // A missing ID extra falls back to an empty string rather than throwing.
        deviceId = intent.getStringExtra("extra_device_id") ?: ""
        val theme: ThemeConfig.DeviceTheme = ThemeConfig.DeviceTheme.findByName(typeCode)
        DeviceThemeRegistry.setTheme(deviceId, theme)
        // Views, observers and the first photo request are set up only in onDeviceFound. If the
        // dialog is closed instead, the activity finishes without having bound anything.
        processThemeAndCheckDevice(
            deviceId = deviceId,
            onDeviceFound = {
                setupViews()
                bindViewModel()
                requestServerPhotos()
            },
            onDialogClosed = {
                finish()
            },
            disposable = destroyDisposables
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the registry entry that onCreate set for this device's theme.
        DeviceThemeRegistry.clear()
    }

    private fun bindViewModel() {
        // Passes visibleSubject so the view model can tie image history to this screen's
        // visibility.
        themeListViewModel.observeImageHistory(visibleSubject)

        galleryRepository.observe(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true)

        // The emitted list is not used here. A change only refreshes the count text, which reads
        // the adapter's photo count.
        observe(themeListViewModel.getUploadedList()) { it ?: return@observe;
            updateCountText()
        }

        observe(themeListViewModel.getSelectionState()) { it ?: return@observe;
            // The pair is (isEditMode, isInPreview).
            applyEditMode(it.first, it.second)
        }

        observe(themeListViewModel.getUploadingState()) { it ?: return@observe;
            layerThemeListUpload.visibility = if (it) View.VISIBLE else View.GONE
        }

        // The pair is (current, total). For current 3 and total 10, the formatted HTML string
        // shows 3 of 10.
        observe(themeListViewModel.getProgress()) { value -> value ?: return@observe; val (current, total) = value;
            tvThemeListUploadCount.text = getString(
                R.string.theme_list_upload_count,
                current, total
            ).parseAsHtml()
        }

        observe(themeListViewModel.getUploadCount()) { it ?: return@observe;
            showSlideShowTime(it)
        }

        observe(themeListViewModel.getIntEvents()) { it ?: return@observe;
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        observe(themeListViewModel.getError()) { it ?: return@observe;
            // Only the first part of the returned pair is used. When the common handler has not
            // already dealt with the error, a retry popup is shown. A positive answer runs
            // uploadPhotos again.
            val (isHide, _) = processCommonError(it, false)
            if (isHide.not()) {
                this.showCommonPopup(R.string.theme_error_image_upload_file_fail,
                    R.string.common_cancel, R.string.common_try_again)
                    .subscribeBy(onSuccess = {
                        if (it == InputDialog.DialogButton.POSITIVE) {
                            uploadPhotos()
                            AnalyticsTracker.logEvent("popup", ClickEventLabels.themeUploadFailRetry)
                        }
                        else {
                            AnalyticsTracker.logEvent("popup", ClickEventLabels.themeUploadFailCancel)
                        }
                    }).addTo(destroyDisposables)
            }
        }

        observe(themeListViewModel.getUpdatedList()) { it ?: return@observe;
            // The updated list goes straight back to the view model to be saved.
            themeListViewModel.saveEditedPhotos(it)
        }

        observe(galleryRepository.changeLiveData) { it ?: return@observe;
            // When the device gallery changes, the adapter's current local photos are handed back
            // so the view model can drop local items.
            themeListViewModel.removeUnneededLocalItems(this, themeListPresenter.getLocalPhotos())
        }

        observe(themeListViewModel.getErrors()) { it ?: return@observe;
            processThemeError(
                it,
                disposable = destroyDisposables
            )
        }

        // One dialog is created up front, so each progressState emission shows or hides the same
        // instance. Its callback finishes the activity.
        val dialog = createProgressDialog(::finish)
        observe(themeListViewModel.progressState) { it ?: return@observe;
            setDialogShowing(dialog, it)
        }
    }

    private fun setupViews() {
        rvMain.adapter = themeListPresenter
        rvMain.addItemDecoration(LineItemDecoration(context = this, color = android.R.color.transparent, strokeWidthDp = 8f))
        ItemTouchHelper(themeListAdapter).attachToRecyclerView(rvMain)

        // Holder events are sorted first by view type, then by the tapped view ID within photo
        // holders.
        themeListPresenter.holderChanges
            .subscribe {
                when (it.holderViewType) {
                    ThemeListItem.THEME_LIST_ADD_PHOTO.viewType -> {
                        // Only the logged label depends on preview mode. The gallery opens either
                        // way.
                        if (isPreviewMode()) {
                            logScreenEvent(ClickEventLabels.themeListPreviewAddPhoto)
                        }
                        else {
                            logScreenEvent(ClickEventLabels.themeListAddPhoto)
                        }
                        openGallery()
                    }
                    ThemeListItem.THEME_LIST_PHOTO.viewType -> {
                        (it.holderData as? PhotoHolder.PhotoParameter)?.let { photo ->
                            when (it.holderViewId) {
                                R.id.ivThemePhotoDelete -> {
                                    logScreenEvent(isPreviewMode().pick(ClickEventLabels.themeListPreviewPhotoDelete, ClickEventLabels.themeListPhotoDelete))
                                    // The row is removed from the adapter before updateCountText
                                    // runs, because that method reads the adapter's count.
                                    themeListPresenter.removePhotoAt(it.holderPosition)
                                    themeListViewModel.deletePhoto(photo.photoItem)
                                    updateCountText()
                                }
                                R.id.ivThemePhotoEdit -> {
                                    photo.photoItem.let { item ->
                                        if (item.isLocalFile && photo.isEditMode) {
                                            if (item is ImageInfo)
                                                startActivity(
                                                    imageEditIntent(
                                                        deviceId = deviceId,
                                                        imageInfo = item
                                                    )
                                                )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            .addTo(destroyDisposables)

        ivAppbarThemeListBack.singleClick()
            .subscribe { onBackPressed() }
            .addTo(destroyDisposables)

        layerThemeListSlideShow.singleClick()
            .subscribe {
                // 1002: slide show time request
                startActivityForResult(
                    themeSlideShowTimeIntent(deviceId = deviceId),
                    1002
                )
                // Logged after the slide show screen is started for request code 1002.
                logScreenEvent(ClickEventLabels.themeListSlideShow)
            }
            .addTo(destroyDisposables)

        layerThemeListEdit.singleClick()
            .doOnNext { logScreenEvent(ClickEventLabels.themeListEdit) }
            .subscribe {
                // Enters edit mode as a normal, non-preview list.
                applyEditMode(true, false)
            }
            .addTo(destroyDisposables)

        btnThemeListCancel.singleClick()
            .doOnNext { logScreenEvent(ClickEventLabels.themeListCancel) }
            .subscribe {
                // Cancel does not revert changes locally. It reloads the device's photos from the
                // server.
                requestServerPhotos()
            }
            .addTo(destroyDisposables)

        btnThemeListReselect.singleClick()
            .doOnNext { logScreenEvent(ClickEventLabels.themeListReselect) }
            .subscribe {
                openGallery()
            }
            .addTo(destroyDisposables)

        btnThemeListComplete.singleClick()
            .doOnNext { logScreenEvent(isPreviewMode().pick(ClickEventLabels.themeListPreviewComplete, ClickEventLabels.themeListComplete)) }
            .subscribe {
                uploadPhotos()
            }
            .addTo(destroyDisposables)
    }

    private fun requestServerPhotos() {
        themeListViewModel.loadSelectedDevicePhotos()
    }

    /**
     * 화면 이벤트 로깅 공통 함수
     */
    private fun logScreenEvent(labels: Array<String>) {
        AnalyticsTracker.logEvent("setting_device_detailpage", labels)
    }

    private fun applyEditMode(isEditMode: Boolean, isInPreview: Boolean) {
        // The whole list is switched together; no single item is checked here.
        themeListPresenter.setAllChecked(isEditMode)

        // The edit entry is shown only outside edit mode and only when there is at least one
        // photo.
        layerThemeListEdit.isVisible = !isEditMode && themeListPresenter.getPhotoCount() > 0
        layerThemeListBottomButton.isVisible = isEditMode
        // The null branch always falls through to the list title, so the preview title appears
        // only when isInPreview is true.
        tvAppbarThemeTitle.text = getString(
            if (isInPreview) R.string.theme_title_preview else null ?: R.string.theme_title_list
        )
        // In preview, Reselect replaces Cancel, and the slide show row shows only outside both
        // edit and preview mode.
        btnThemeListCancel.isVisible = isInPreview.not()
        btnThemeListReselect.isVisible = isInPreview
        layerThemeListSlideShow.isVisible = isEditMode.not() && isInPreview.not()
        updateCountText()

        // Dragging to reorder is on only in edit mode with at least one local image.
        themeListAdapter.dragEnabled = isEditMode && themeListViewModel.getLocalImageList().isNotEmpty()
    }

    /**
     * With photos present, the edit entry is hidden only in edit mode, so this is true while an
     * edit is in progress.
     */
    private fun hasPendingSelection(): Boolean =
        layerThemeListEdit.isVisible.not() && themeListPresenter.getPhotoCount() > 0

    private fun updateCountText() {
        val count = themeListPresenter.getPhotoCount()
        // Shows the adapter count against the theme's maxCount for this device. For example, 3
        // photos with a maxCount of 10 gives 3 of 10.
        tvThemeListCount.text = getString(
            R.string.theme_list_count, count,
            DeviceThemeRegistry.getTheme(deviceId).maxCount
        ).parseAsHtml()
    }

    private fun isPreviewMode(): Boolean {
        // Compares the visible title text with the preview title string.
        return tvAppbarThemeTitle.text == getString(R.string.theme_title_preview)
    }

    private fun openGallery() {
        startActivity(
            themeGalleryIntent(
                deviceId = deviceId, uploadedItemCount = themeListPresenter.getUploadedFileIdCount()
            )
        )
    }

    private fun showSlideShowTime(time: Int) {
        // Zero or negative values, such as the -1 default from onActivityResult, leave the current
        // text as it is.
        if (time <= 0) return

        tvAppbarThemeListSlideShow.text = DateUtils.formatDurationFromContext(this, time)
    }

    private fun uploadPhotos() {
        // Sorting by selectedNumber keeps the picking order. Selected numbers 3, 1, 2 upload as 1,
        // 2, 3.
        val localImageList : List<ImageInfo> = themeListViewModel.getLocalImageList().sortedBy { it.selectedNumber }

        if (localImageList.isNotEmpty()) {
            // On a cellular connection, the upload waits for a positive confirm. On other
            // connections it starts right away.
            if (NetworkUtil.isCellularConnected()) {
                showCommonPopup(R.string.theme_list_upload_confirm)
                    .subscribeBy(onSuccess = {
                        if (it == InputDialog.DialogButton.POSITIVE) {
                            themeListViewModel.uploadImages(localImageList, themeListPresenter.getPhotoItems())
                        }
                    })
                    .addTo(destroyDisposables)

            }
            else {
                themeListViewModel.uploadImages(localImageList, themeListPresenter.getPhotoItems())
            }
        }
        else {
            // With no local images to upload, only the uploaded file IDs and remote photos are
            // sent, to update the photo info.
            themeListViewModel.updatePhotoInfo(themeListPresenter.getUploadedFileIds(), themeListPresenter.getUploadedRemotePhotos())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results are handled, and only for the slide show request 1002.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1002 -> {
                    // A missing extra gives -1. That value is still logged, and showSlideShowTime
                    // then ignores it.
                    data?.getIntExtra("extra_slide_show_time", -1)?.also {
                        AnalyticsTracker.logEvent("setting_device_detailpage", ClickEventLabels.themeListSlideShowTime, arrayOf(it))
                        showSlideShowTime(it)
                    }
                }
            }
        }
        // super runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back goes straight through unless an upload is running or an edit is in progress.
        // Otherwise the activity finishes only after a positive answer in the cancel popup.
        if ((themeListViewModel.isUploading() || hasPendingSelection()) == false) {
            super.onBackPressed()
            return
        }
        showCommonPopup(
            R.string.theme_error_image_process_cancel,
            R.string.common_cancel,
            R.string.common_confirm
        )
            .subscribeBy(onSuccess = { if (it == InputDialog.DialogButton.POSITIVE) finish() })
            .addTo(destroyDisposables)
    }
}
