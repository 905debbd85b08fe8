/*
 * Lets the user pick gallery images for a device theme. onCreate reads the device id and the count
 * of images already uploaded from the intent. Only when processThemeAndCheckDevice succeeds does
 * it wire the two lists and the view model's error and progress streams, then load all images if
 * read-storage permission is held, or request it. Taps on images toggle entries in
 * viewModel.selectedImageMap and keep their selection numbers consecutive. Bucket taps reload
 * images for one bucket, and the select button saves the selection and finishes.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.setting.device.theme.edit.imageEditIntent
import com.skt.aladdin.ui.setting.device.theme.gallery.adapter.ThemeGalleryAdapter
import com.skt.aladdin.ui.setting.device.theme.gallery.adapter.ThemeGalleryBucketAdapter
import com.skt.aladdin.ui.setting.device.theme.gallery.data.BucketItem
import com.skt.aladdin.ui.setting.device.theme.gallery.holder.ThemeGalleryViewHolder.ImageParameter
import com.skt.aladdin.ui.image.cache.process.DeviceThemeRegistry
import com.skt.aladdin.ui.image.cache.process.processThemeAndCheckDevice
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.IntentUtils
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setDrawables
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import com.skt.nugumobilebase.widget.recyclerview.BaseFastScrollRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.GridSpacingItemDecoration
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.jetbrains.anko.dip
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ThemeGalleryActivity : LostDeviceActivity(), ViewModelHolder<GalleryViewModel> {

    companion object {
        /**
         * Bucket id passed to refreshAllImages for the initial load and after storage permission
         * is granted.
         */
        const val ALL_BUCKET_ID = "ALL_BUCKET_ID"
        /**
         * Request code used by both permission requests and matched in onRequestPermissionsResult.
         */
        private const val REQUEST_READ_STORAGE_PERMISSION = 0

        /**
         * Runs before each select-button save and only logs the analytics event.
         */
        object SelectClickConsumer: Consumer<Any> {
            override fun accept(t: Any) {
                AnalyticsTracker.logEvent("setting_device_detailpage", ClickEventLabels.THEME_GALLERY_SELECT)
            }
        }
    }

    private val storagePermissions: Array<String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Koin's inject is lazy, so the parameters are read on first use. That happens in
     * setupRecyclerViews after onCreate has assigned deviceId; any earlier access would throw on
     * the uninitialized lateinit.
     */
    private val galleryAdapter: ThemeGalleryAdapter by inject { parametersOf(deviceId, this) }

    private val bucketAdapter: ThemeGalleryBucketAdapter by inject { parametersOf(this) }

    private lateinit var deviceId: String
    /**
     * Set from the device theme's maxCount. Once a new selection's number reaches it, the adapter
     * is switched to its all-selected state.
     */
    private var selectionLimit = 0
    /**
     * True while the initial load waits for permission. onRestart uses it to start the load when
     * the user returns with permission granted, for example from app settings. selectBucket clears
     * it.
     */
    private var awaitingStoragePermission = false
    override val lifecycleOwner: LifecycleOwner
        get() = this

    override val viewModel: GalleryViewModel by viewModel()

    /**
     * maxSelectionIndex is the number given to the first selection, and maxSelectionCount is how
     * many images may be selected in this session.
     */
    private fun setupRecyclerViews(maxSelectionIndex: Int, maxSelectionCount: Int) {
        val rvMain = findViewById<BaseFastScrollRecyclerView>(ViewIds.rvMain)
        rvMain.adapter = galleryAdapter
        rvMain.layoutManager = GridLayoutManager(this, 3)
        rvMain.addItemDecoration(GridSpacingItemDecoration(3, dip(3)))

        val rvBucketList = findViewById<BaseRecyclerView>(ViewIds.rvBucketList)
        rvBucketList.adapter = bucketAdapter
        rvBucketList.addItemDecoration(LineItemDecoration(this, R.color.serviceCommonLineGrey))

        val tvRollHeader = findViewById<TextView>(ViewIds.tvRollHeader)

        // A tap on the edit icon opens the editor with the image's entry from selectedImageMap,
        // which is null if it isn't selected. Any other tap toggles selection.
        galleryAdapter.holderChanges.subscribe(Consumer<ViewHolderData> {
            val holderData = it.holderData as? ImageParameter
            if(holderData != null) {
                val imageInfo = holderData.imageInfo
                val holderPosition = it.holderPosition
                val selectedImageMap = viewModel.selectedImageMap
                if(it.holderViewId == R.id.ivThemeGalleryEdit) {
                    val themeEditIntent = imageEditIntent(deviceId,
                        selectedImageMap[imageInfo.imageId]
                    )
                    startActivity(themeEditIntent)
                } else {
                    if(imageInfo.isSelected) { // Already selected to unselect
                        selectedImageMap.remove(imageInfo.imageId)
                        // Read before the reset so higher numbers can be shifted down. With images
                        // numbered 3, 4 and 5, removing 4 leaves 3 and 4.
                        val selectionNumber = imageInfo.selectedNumber
                        if(selectionNumber > 0) {
                            imageInfo.isSelected = false
                            imageInfo.selectedNumber = 0
                            galleryAdapter.updateImageInfo(imageInfo, holderPosition)

                            // Decrement the selectedNumber of higher numbered images by one
                            val higherImages = selectedImageMap.filterValues { it.selectedNumber > selectionNumber }
                            if(higherImages.isNotEmpty()) {
                                higherImages.values.forEach {
                                    it.selectedNumber = (it.selectedNumber - 1)
                                }
                                galleryAdapter.notifyDataSetChanged() // For updating all items selectionNumber status.
                            }

                            // When the tapped holder is marked not usable, the all-selected state
                            // set on reaching the limit is cleared again.
                            if(holderData.isNotUsable) {
                                galleryAdapter.setAllSelected(false)
                            }
                        }
                    } else if(selectedImageMap.size < maxSelectionCount) {
                        imageInfo.isSelected = true
                        // The new number is one above the highest current number, or
                        // maxSelectionIndex when nothing is selected. With 2 uploaded images, the
                        // first pick gets 3 and the next gets 4.
                        val maxOrder = selectedImageMap.values.maxByOrNull { it.selectedNumber }
                        imageInfo.selectedNumber = maxOrder?.let { maxOrder.selectedNumber + 1 } ?: maxSelectionIndex
                        selectedImageMap[imageInfo.imageId] = imageInfo
                        galleryAdapter.updateImageInfo(imageInfo, holderPosition)
                        // Compared with selectionLimit rather than maxSelectionCount because
                        // numbering starts after the uploaded images. With selectionLimit 5 and 2
                        // uploaded, the third pick gets 5 and triggers this.
                        if(imageInfo.selectedNumber >= selectionLimit) {
                            galleryAdapter.setAllSelected(true)
                        }
                    }
                    AnalyticsTracker.logEvent("setting_device_detailpage", ClickEventLabels.THEME_GALLERY_IMAGE)
                }
            }
        }).addTo(destroyDisposables)

        // Picking a bucket closes the list, shows its name in the header and reloads the grid for
        // that bucket.
        bucketAdapter.holderChanges.subscribe(Consumer<ViewHolderData> {
            val holderData = it.holderData as? BucketItem
            if(holderData != null) {
                updateBucketListVisibility(false)
                tvRollHeader.text = holderData.bucketName
                loadBucketImages(holderData.bucketId)
                AnalyticsTracker.logEvent("setting_device_detailpage", ClickEventLabels.THEME_GALLERY_BUCKET)
            }
        }).addTo(destroyDisposables)

        // Logs, saves the selection through the view model and finishes without setting a result.
        val button = findViewById<Button>(ViewIds.btnThemeGallerySelect)
        button.singleClick()
            .doOnNext(SelectClickConsumer)
            .subscribe(Consumer {
                viewModel.saveSelectedImages()
                finish()
            }).addTo(destroyDisposables)

        // The header toggles the bucket list open or closed.
        tvRollHeader.singleClick().subscribe(Consumer {
            updateBucketListVisibility(rvBucketList.visibility != View.VISIBLE)
        }).addTo(destroyDisposables)

        val ivHeaderClose = findViewById<ImageView>(ViewIds.ivHeaderClose)
        ivHeaderClose.singleClick().subscribe(Consumer {
            // The close icon reports RESULT_CANCELED to the caller.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }).addTo(destroyDisposables)
    }


    /**
     * Loads one bucket through refreshSelectedBucket, whereas selectBucket uses refreshAllImages.
     */
    private fun loadBucketImages(bucketId: String) {
        viewModel.refreshSelectedBucket(this@ThemeGalleryActivity, bucketId)
    }

    private fun loadImages() {
        val externalImgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Watches external MediaStore images so the view model can react to media changes.
        // visibleSubject is passed along with the URI.
        viewModel.observeMediaChanges(this, externalImgUri, visibleSubject)

        observe(viewModel.getErrors()) { it ?: return@observe;
            processCommonError(it)
        }

        // Cancelling the progress dialog finishes the activity.
        val progressDialog = createProgressDialog { finish() }
        observe(viewModel.progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }
    }

    private fun checkStoragePermission(): Boolean {
        return PermissionUtils.hasAllPermissions(applicationContext, storagePermissions)
    }

    private fun selectBucket(bucketId: String) {
        awaitingStoragePermission = false
        viewModel.refreshAllImages(this@ThemeGalleryActivity, bucketId)
    }

    /**
     * Also flips the header arrow. Buckets are reloaded each time the list is opened.
     */
    private fun updateBucketListVisibility(toVisible: Boolean) {
        val rvBucketList = findViewById<BaseRecyclerView>(ViewIds.rvBucketList)
        rvBucketList.visibility = if(toVisible) View.VISIBLE else View.GONE

        val tvRollHeader = findViewById<TextView>(ViewIds.tvRollHeader)
        tvRollHeader.setDrawables(
            right = toVisible.pick(R.drawable.common_icon_list_arrow_up_m,
                R.drawable.common_icon_list_arrow_down_m
            )
        )

        if(toVisible) {
            viewModel.loadBuckets(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_theme_gallery)

        // A missing extra becomes an empty id.
        deviceId = intent.getStringExtra("extra_device_id") ?: ""
        val deviceTheme = DeviceThemeRegistry.getTheme(deviceId)
        selectionLimit = deviceTheme.maxCount

        // With 2 images uploaded and a registry max of 5, numbering starts at 3 and maxCount is 3.
        val uploadedCount = intent.getIntExtra("extra_gallery_uploaded_item_count", 0)
        val selectionIndex = uploadedCount + 1

        val maxCount = DeviceThemeRegistry.getMaxCount(deviceId) - uploadedCount
        // All setup happens in the success callback, and the failure callback closes the screen.
        processThemeAndCheckDevice(deviceId, {
            setupRecyclerViews(selectionIndex, maxCount)
            loadImages()
            if (checkStoragePermission()) {
                selectBucket(ALL_BUCKET_ID) // Initial bucket image load
            } else {
                awaitingStoragePermission = true
                ActivityCompat.requestPermissions(this, storagePermissions, REQUEST_READ_STORAGE_PERMISSION)
            }
        }, {
            finish()
        }, destroyDisposables)
    }

    /**
     * Permission may have changed while the activity was stopped. If it is still missing, it is
     * requested again on every restart. If it is now granted and the initial load is pending, the
     * load starts.
     */
    override fun onRestart() {
        super.onRestart()
        if (!checkStoragePermission()) {
            ActivityCompat.requestPermissions(this, storagePermissions, REQUEST_READ_STORAGE_PERMISSION)
        } else if (awaitingStoragePermission) {
            selectBucket(ALL_BUCKET_ID)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {

            REQUEST_READ_STORAGE_PERMISSION -> {
                if (PermissionUtils.allGranted(grantResults)) {
                    selectBucket(ALL_BUCKET_ID)
                } else {
                    // When a rationale should be shown, the activity simply finishes. Otherwise a
                    // popup offers the app settings screen, and coming back from it reaches
                    // onRestart. The popup subscription is disposed on pause.
                    if (PermissionUtils.shouldShowRationale(this, storagePermissions)) {
                        finish()
                    } else {
                        showCommonPopup(content = R.string.theme_img_permission_popup,
                            positiveButtonText = R.string.common_setting).doOnSuccess(Consumer {
                            if (it == DialogButton.POSITIVE) {
                                startActivity(IntentUtils.appDetailsSettingsIntent())
                            } else {
                                finish()
                            }
                        }).subscribeBy(onError = {
                            NuguLogger.reportError(it)
                        }).addTo(pauseDisposables)
                    }
                }
            }
        }
        // The base class is called after this screen's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
