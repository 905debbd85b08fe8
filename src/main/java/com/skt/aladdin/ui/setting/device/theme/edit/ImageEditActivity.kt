/*
 * Lets the user pan and zoom a gallery image inside a fixed-aspect crop frame for a device theme,
 * then saves the resulting edit state. onCreate runs processThemeAndCheckDevice, and its success
 * callback sets up the gesture view and crop frame, subscribes to the view model's progress, error
 * and crop-result streams, and has the view model import and load the image. When the resized
 * bitmap arrives it is shown and any earlier edit state is reapplied. The apply button turns the
 * current zoom state into a new ImageEditInfo, stores it and closes the screen. The resized bitmap
 * is kept in a field so the apply step can read its size and onDestroy can recycle it.
 */
package com.skt.aladdin.ui.setting.device.theme.edit

import android.content.ContentUris
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.Gravity
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.applink.ImageFileUtils
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.image.cache.process.DeviceThemeRegistry
import com.skt.aladdin.ui.image.cache.process.ImageInfoStore
import com.skt.aladdin.ui.gallery.model.ImageEditInfo
import com.skt.aladdin.ui.gallery.model.ImageInfo
import com.skt.aladdin.ui.image.cache.process.processThemeAndCheckDevice
import com.skt.aladdin.ui.image.cache.process.processThemeError
import com.skt.nugumobilebase.common.ImageFileIOError
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.alexvasilkov.gestures.Settings
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_image_edit.*
import org.jetbrains.anko.dip
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImageEditActivity : LostDeviceActivity() {

    private var originResizedBitmap: Bitmap? = null
    private val viewModelLazy = viewModel<ThemeCropViewModel>()
    private val viewModel: ThemeCropViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_edit)
        // A missing extra, or one that is not an ImageInfo, leaves imageInfo null, and the success
        // callback then skips all editor setup.
        val imageInfo = intent.getParcelableExtra<Parcelable>(EXTRA_IMAGE_EDIT_INFO) as? ImageInfo
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID) ?: ""
        // The first lambda does the setup and the second finishes the activity; both are handed
        // destroyDisposables.
        processThemeAndCheckDevice(deviceId, {
            if (imageInfo != null) {
                setupEditor(deviceId, imageInfo)
                observeViewModelStreams()
                openImageUri(imageInfo)
            }
        }, { finish() }, destroyDisposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycling frees the bitmap's pixels, so nothing may draw it after this point.
        originResizedBitmap?.recycle()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
        appBar.setNavigationIcon(R.drawable.common_header_pre_arrow_btn_w)
    }

    private fun restoreEditInfo(editInfo: ImageEditInfo?) {
        // The block runs after the view's pending work, so state.zoom is the fitted zoom of the
        // new bitmap; the minimum becomes 2.5 times that, e.g. a fitted zoom of 0.4 gives a
        // minimum of 1.0.
        givImage.post {
            val targetMinScale = givImage.controller.state.zoom * 2.5f
            givImage.controller.settings.setMinZoom(targetMinScale)
            editInfo?.let {
                givImage.controller.state.set(ImageEditInfo.toEditState(it))
                givImage.controller.updateState()
            }
        }
    }

    private fun openImageUri(imageInfo: ImageInfo) {
        // The content URI is the external images URI with imageId appended as its last path
        // segment.
        viewModel.importImage(this, ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageInfo.imageId), imageInfo)
    }

    private fun setCropPadding(aspect: Float) {
        val screenWidth = resources.displayMetrics.widthPixels

        var resultCropPadding = dip(22)
        var updatedWidthForCrop: Float

        // grow the padding until the crop height comes out as a whole number of pixels
        do {
            // The padding is incremented before the first check, so it starts one pixel above
            // dip(22); e.g. with dip(22) = 66, a 1080-pixel screen and aspect 2.0, padding 67
            // leaves 946 pixels, and 946 / 2 = 473 ends the loop.
            resultCropPadding++
            val updatedWidthCount = screenWidth - resultCropPadding * 2
            updatedWidthForCrop = updatedWidthCount.div(aspect)
        } while(updatedWidthForCrop - updatedWidthForCrop.toInt() != 0f)

        cropAreaView.setPadding(resultCropPadding, 0, resultCropPadding, 0)
    }

    private fun loadImage(imagePath: String, criteriaSize: Int, oldEditInfo: ImageEditInfo?) {
        viewModel.loadImage(imagePath, criteriaSize, oldEditInfo)
    }

    private fun observeViewModelStreams() {
        with(viewModel) {
            val progressDialog = createProgressDialog {
                finish()
            }

            // Null emissions are ignored; the same guard is used on the other two streams.
            observe(progressState) { it ?: return@observe;
                setDialogShowing(progressDialog, it)
            }

            observe(getErrors()) { it ?: return@observe;
                processThemeError(it, { finish() }, destroyDisposables)
            }

            // The emitted pair holds the resized bitmap and the edit info saved earlier, which may
            // be null.
            observe(cropResult) { value -> value ?: return@observe; val (bitmap, oldEditInfo) = value;
                originResizedBitmap = bitmap
                givImage.setImageBitmap(bitmap)
                restoreEditInfo(oldEditInfo)
            }
        }
    }

    private fun setupEditor(deviceId: String, imageInfo: ImageInfo) {
        val theme = DeviceThemeRegistry.getTheme(deviceId)
        // 기존에 저장된 EditInfo 가 있으면 가져오기
        val editInfo = imageInfo.imageEditInfo
        val filePath = imageInfo.path
        // A missing file is reported as an ImageFileIOError, and the return skips the crop frame
        // setup and the image load.
        if (!ImageFileUtils.isExistingFile(filePath)) {
            processThemeError(ImageFileIOError(), { finish() }, destroyDisposables)
            return
        }
        setCropPadding(theme.scale)
        // set editor configurations
        with(givImage.controller.settings) {
            setFillViewport(true)
            setPanEnabled(true)
            setFitMethod(Settings.Fit.INSIDE)
            setBoundsType(Settings.Bounds.NORMAL)
            setGravity(Gravity.CENTER)
        }

        // The aspect matches the one setCropPadding used, so the frame's height comes out as a
        // whole number of pixels.
        cropAreaView.setAspect(theme.scale)
        cropAreaView.setImageView(givImage)
        loadImage(imagePath = filePath, criteriaSize = theme.maxBitmapSize, oldEditInfo = editInfo)

        // 자르기 버튼 클릭
        btnImageEditApply.clicks().subscribe {
            // Taps made before the resized bitmap arrives do nothing, because the field is still
            // null.
            originResizedBitmap?.let {
                // Animations are stopped and the state is updated so the captured zoom and
                // position are final.
                givImage.controller.stopAllAnimations()
                givImage.controller.updateState()
                // The size passed in is that of the resized bitmap, not of the file on disk.
                val newEditInfo = viewModel.createEditInfo(givImage.controller.settings, givImage.controller.state, it.width, it.height)
                ImageInfoStore.updateEditInfo(imageInfo.copy(imageEditInfo = newEditInfo))
                finish()
            }
        }.addTo(destroyDisposables)
    }
}

internal const val EXTRA_IMAGE_EDIT_INFO = "extra_image_edit_info"
internal const val EXTRA_DEVICE_ID = "extra_device_id"
