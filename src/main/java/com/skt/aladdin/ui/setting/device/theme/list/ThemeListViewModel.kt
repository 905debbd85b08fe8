/*
 * Keeps the photo list of one device's slideshow theme and drives loading, editing and uploading
 * it. Screen state goes out through LiveData fields, while edit history arrives from the shared
 * ImageInfoStore and is mirrored into currentList and updatedList. Uploading sends local images
 * first, copies the returned file ids onto matching adapter items, then sends the combined id list
 * with setPhotoList. Rx chains are tied to destroyDisposables, and uploadDisposable lets a new
 * upload cancel a running one.
 */
package com.skt.aladdin.ui.setting.device.theme.list

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.image.cache.ThemeImageCache
import com.skt.aladdin.ui.image.cache.process.ImageInfoStore
import com.skt.aladdin.ui.image.cache.process.ImageUpdateType
import com.skt.aladdin.ui.gallery.source.ImageSource as PhotoItem
import com.skt.aladdin.ui.gallery.model.ImageInfo
import com.skt.aladdin.ui.setting.device.theme.gallery.media.GalleryBuckets
import com.skt.aladdin.ui.setting.device.theme.gallery.media.ImageSource
import com.skt.aladdin.ui.setting.device.theme.network.ThemeRepository
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemePhotoItem
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemePhotos
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.filterMap
import com.skt.nugumobilebase.ui2.observeWhenVisibleAlwaysEmit
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers

/**
 * deviceId goes to the image cache, upload and set-list calls, but loadSelectedDevicePhotos takes
 * its argument from DeviceManager's selected device instead.
 */
class ThemeListViewModel(
    private val deviceId: String,
    private val imageRequester: ImageSource,
    private val themeApiModel: ThemeRepository,
    private val themeFileCacheModel: ThemeImageCache
) : BaseViewModel() {

    private val photoList by lazy { MutableLiveData<List<ImageInfo>>() }
    private val themePhotos by lazy { MutableLiveData<ThemePhotos>() }
    private val localPhotoList by lazy { MutableLiveData<List<ImageInfo>>() }
    /**
     * Set to (true, true) after edited photos are saved and to (false, false) after a load, a
     * photo list update or a finished upload.
     */
    private val selectionState by lazy { MutableLiveData<Pair<Boolean, Boolean>>() }
    private val uploadedList by lazy { MutableLiveData<List<ImageInfo>>() }
    private val uploadingState by lazy { MutableLiveData<Boolean>() }
    private val uploadError by lazy { MutableLiveData<Throwable>() }
    private val uploadCount by lazy { MutableLiveData<Int>() }
    private val updatedList by lazy { MutableLiveData<List<ImageInfo>>() }
    /**
     * Upload progress as (items done, total items).
     */
    private val progressState2 by lazy { MutableLiveData<Pair<Int, Int>>() }
    private val errorEvent by lazy { MutableLiveData<Throwable>() }

    /**
     * True from upload subscription until doFinally, so it also drops back to false when the
     * upload is disposed.
     */
    private var uploading = false
    private var uploadDisposable: Disposable? = null
    /**
     * Baseline passed as the old list to updateImages; replaced by REMOVE history events and
     * emptied after an upload ends.
     */
    private var currentList: List<ImageInfo> = emptyList()

    fun getPhotoList(): LiveData<List<ImageInfo>> = photoList

    fun getThemePhotos(): LiveData<ThemePhotos> = themePhotos

    fun getLocalPhotoList(): LiveData<List<ImageInfo>> = localPhotoList

    fun getLocalImageList(): List<ImageInfo> = ImageInfoStore.imageInfoList

    fun getSelectionState(): LiveData<Pair<Boolean, Boolean>> = selectionState

    fun getUploadedList(): LiveData<List<ImageInfo>> = uploadedList

    fun getUploadCount(): LiveData<Int> = uploadCount

    fun getUploadError(): LiveData<Throwable> = uploadError

    fun getUpdatedList(): LiveData<List<ImageInfo>> = updatedList

    fun getProgress(): LiveData<Pair<Int, Int>> = progressState2

    fun getError(): LiveData<Throwable> = errorEvent

    fun getUploadingState(): LiveData<Boolean> = uploadingState

    /**
     * ImageInfoStore is reached statically rather than owned, so its history is cleared here.
     */
    override fun onCleared() {
        super.onCleared()
        uploadDisposable?.dispose()
        themeFileCacheModel.clearCache()
        ImageInfoStore.clearHistory()
    }

    fun isUploading() = uploading

    fun saveEditedPhotos(list: List<ImageInfo>) {
        themeFileCacheModel.updateImages(deviceId, currentList, list)
            .bindProgressDialog(this@ThemeListViewModel)
            .doOnSuccess { (err, result) ->
                err?.let(errorEventSubject::postEvent)
                // Ordered by selectedNumber, so items numbered 3, 1, 2 are shown as 1, 2, 3.
                photoList.value = result.sortedBy { it.selectedNumber }
                selectionState.value = Pair(true, true)
                // Copies are stored so later changes to the displayed items do not alter the
                // baseline for the next updateImages call.
                currentList = result.map { it.copy() }.toList()
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * Subscription is gated by visibleObserver; REMOVE only moves the baseline, both update types
     * publish to updatedList, and other types are ignored.
     */
    fun observeImageHistory(visibleObserver: Observable<Boolean>) {
        ImageInfoStore.history
            .observeWhenVisibleAlwaysEmit(visibleObserver)
            .subscribe { (type, list) ->
                when (type) {
                    ImageUpdateType.REMOVE -> {
                        currentList = list
                    }
                    ImageUpdateType.UPDATE_LIST -> {
                        updatedList.value = list
                    }
                    ImageUpdateType.UPDATE_EDIT_INFO -> {
                        updatedList.value = list
                    }
                    else -> {
                    }
                }
            }
            .addTo(destroyDisposables)
    }

    /**
     * An ImageInfo is removed from the store, a ThemePhotoItem only shifts stored numbers down by
     * one, and any other item type is left alone.
     */
    fun deletePhoto(photoItem: PhotoItem) {
        if (photoItem is ImageInfo) {
            ImageInfoStore.removeImageInfo(photoItem)
        } else if (photoItem is ThemePhotoItem) {
            ImageInfoStore.shiftNumbers(-1)
        }
    }

    /**
     * take(1) reads only the current selection, and filterMap skips it when its value is absent.
     */
    fun loadSelectedDevicePhotos() {
        DeviceManager.selectedDevice.take(1)
            .filterMap { it.value }
            .flatMapSingle { themeApiModel.getSlideShowTimeAndPhotos(it) }
            .bindProgressDialog(this)
            .doOnNext { (time, list) ->
                uploadCount.value = time
                themePhotos.value = list
                selectionState.value = Pair(false, false)
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    fun updateEditInfo(fromInfo: ImageInfo, toInfo: ImageInfo) {
        ImageInfoStore.swapNumbers(fromInfo, toInfo)
    }

    fun updatePhotoInfo(
        idList: List<String>?,
        imageInfoDataList: List<PhotoItem>?
    ) {
        // Missing ids and urls become empty strings; a null input list stays null and is passed on
        // as null.
        val deletedLocalList = imageInfoDataList?.map { ThemePhotoItem(it.uploadedFileId ?: "", it.uploadedUrl ?: "") }
        // A null id list is sent as an empty list.
        themeApiModel.setPhotoList(deviceId, idList ?: emptyList(), deletedLocalList)
            .bindProgressDialog(this)
            .doOnComplete {
                selectionState.value = Pair(false, false)
                intEventSubject.postEvent(R.string.theme_list_upload_complete)
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * Uploads imageList, then builds the full photo list from currentAdapterList, whose local
     * items are updated in place with the returned ids and urls.
     */
    fun uploadImages(imageList: List<ImageInfo>, currentAdapterList: List<PhotoItem>) {
        val totalSize = imageList.size
        val uploadedFileList: MutableList<ImageInfo> = mutableListOf()
        // Starting a new upload disposes any earlier one so two uploads never report progress at
        // once.
        uploadDisposable?.dispose()
        uploadDisposable = themeApiModel.uploadPhotos(deviceId, imageList, destroyDisposables)
            .doOnSubscribe {
                uploading = true
                uploadingState.value = true
                // Each emission sets done to count + 1, so with 3 images the one reporting count 2
                // gives (3, 3).
                progressState2.value = Pair(0, totalSize)
            }
            .doOnNext { (_, _, count) ->
                progressState2.value = Pair(count + 1, totalSize)
            }
            .doOnError { errorEvent.value = it }
            .doOnComplete { NuguLogger.verbose("Upload image complete.") }
            .toList()
            .flatMapCompletable { list ->

                uploadedFileList.addAll(list.map { it.first })

                // Only local ImageInfo entries receive upload results; remote items already carry
                // their ids.
                val localItemList = currentAdapterList.filterIsInstance<ImageInfo>().filter { it.isLocalFile }

                // Copy the uploaded file id and url onto the matching local items
                localItemList.forEach { localItem ->
                    val uploadedItem = uploadedFileList.firstOrNull { it.imageId == localItem.imageId }

                    // Only non-null values overwrite, so a partial result keeps the item's other
                    // existing field.
                    uploadedItem?.let {
                        it.fileId?.let { localItem.fileId = it }
                        it.url?.let { localItem.url = it }
                    }
                }

                // Built after the copy step; adapter order is kept and items without an uploaded
                // file id are left out of both lists.
                val fileIdList = currentAdapterList.mapNotNull { it.uploadedFileId }
                val photoList = currentAdapterList.mapNotNull { it.uploadedFileId?.let { id -> ThemePhotoItem(id, it.uploadedUrl ?: "") } }

                themeApiModel.setPhotoList(deviceId, fileIdList, photoList)
            }
            .doOnError {
                // A failure in either the upload or setPhotoList stage lands here, and subscribeBy
                // then also posts it to errorEventSubject.
                uploadError.value = it
                ImageInfoStore.clearHistory()
                currentList = emptyList()
            }
            .doFinally {
                // doFinally runs on completion, error and disposal alike.
                uploading = false
                uploadingState.value = false
            }
            .doOnComplete {
                ImageInfoStore.clearHistory()
                currentList = emptyList()
                // Publishes the ImageInfo halves of the upload results.
                localPhotoList.value = uploadedFileList
                selectionState.value = Pair(false, false)
                intEventSubject.postEvent(R.string.theme_list_upload_complete)
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * Queries every phone image across all buckets on the io scheduler and delivers the result on
     * the main thread.
     */
    private fun buildRemoteAndLocalSingle(
        context: Context,
        localItems: List<ImageInfo>
    ): Single<List<ImageInfo>> {
        // For local items with image ids A and B where the phone still has only A, the result is
        // the item with id B.
        return Single.fromCallable { imageRequester.queryImages(context, GalleryBuckets.thumbnailSize, "ALL_BUCKET_ID") }
            .zipWith(Single.just(localItems))
            .map { (phoneImageList, localItemList) ->
                // Keep the local items whose image is no longer among the phone images
                localItemList.filter { localItem ->
                    !phoneImageList.map { it.imageId }.contains(localItem.imageId)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A null list does nothing; items whose image is gone from the phone are published to
     * uploadedList and removed from the store.
     */
    fun removeUnneededLocalItems(context: Context, localItems: List<ImageInfo>?) {
        localItems?.run {
            buildRemoteAndLocalSingle(context, this)
            .bindProgressDialog(this@ThemeListViewModel)
            .doOnSuccess {
                uploadedList.value = it
                it.forEach(ImageInfoStore::removeImageInfo)
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
        }
    }
}
