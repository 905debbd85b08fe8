/*
 * Backs an image picker for a device theme. It loads a bucket's images on the IO thread, carries
 * selection state over from a previous list, and publishes the list together with the highest
 * selection number. The selection lives in _selectedImageMap, keyed by imageId, and each entry
 * holds its selectedNumber. A throttled content observer drops selected images whose files have
 * disappeared, renumbers the rest and reloads the current bucket. loadBuckets prepends an
 * all-images entry to the bucket list, and saveSelectedImages hands the selection to
 * ImageInfoStore.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.applink.ImageFileUtils
import com.skt.aladdin.ui.image.cache.process.ImageInfoStore
import com.skt.aladdin.ui.gallery.model.ImageInfo
import com.skt.aladdin.ui.setting.device.theme.gallery.data.BucketItem
import com.skt.aladdin.ui.setting.device.theme.gallery.media.BucketSource
import com.skt.aladdin.ui.setting.device.theme.gallery.media.GalleryBuckets
import com.skt.aladdin.ui.setting.device.theme.gallery.media.ImageSource
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.registerContentObserver
import com.skt.nugumobilebase.ui2.observeWhenVisibleAlwaysEmit
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class GalleryViewModel(
    private val imageRequester: ImageSource,
    private val bucketRequest: BucketSource?
) : BaseViewModel() {
    /**
     * The Int is the largest selectedNumber in the selection, or 0 when nothing is selected.
     */
    private val imageListData by lazy { MutableLiveData<Pair<List<ImageInfo>, Int /*lastClickedNumber*/>>() }
    val imageListLiveData: LiveData<Pair<List<ImageInfo>, Int>>
        get() = imageListData

    private val bucketListData by lazy { MutableLiveData<Pair<List<BucketItem>, String /*selectedBucketId*/>>() }
    val bucketListLiveData: LiveData<Pair<List<BucketItem>, String>>
        get() = bucketListData

    /**
     * Both refresh paths replace this map rather than mutate it in place, so a reference taken
     * through selectedImageMap can go stale after a refresh.
     */
    private var _selectedImageMap: MutableMap<Long, ImageInfo> = mutableMapOf()
    val selectedImageMap: MutableMap<Long, ImageInfo>
        get() = _selectedImageMap

    /**
     * This is set only after a load succeeds, so the content observer always reloads the last
     * bucket that loaded.
     */
    private var selectedBucketId: String = "ALL_BUCKET_ID"

    private fun loadImageList(
        context: Context, bucketId: String
    ): Single<List<ImageInfo>> {
        // fromCallable defers the query until subscription, so it runs on the io scheduler applied
        // in refreshImageList.
        return Single.fromCallable {
            imageRequester.queryImages(
                context,
                GalleryBuckets.thumbnailSize,
                bucketId
            )
        }
    }

    private fun refreshImageList(context: Context, previousImageInfoList: List<ImageInfo>, bucketId: String) {
        loadImageList(context, bucketId).zipWith(
            Single.just(previousImageInfoList)
            , { new, previous ->
                var mutableNew = _selectedImageMap.toMutableMap()
                // A new item whose imageId appears in previous takes over its selection number,
                // edit info and cache path, and replaces the map entry under that id.
                new.forEach { newItem ->
                    previous.find { it.imageId == newItem.imageId }?.let { matchItem ->
                        newItem.isSelected = true
                        newItem.selectedNumber = matchItem.selectedNumber
                        newItem.imageEditInfo = matchItem.imageEditInfo
                        newItem.cacheFilePath = matchItem.cacheFilePath
                        mutableNew[newItem.imageId] = newItem
                    }
                }

                // Previous items that are neither in the new list nor already in the map are
                // treated as removed. Handling the highest number first prevents gaps. For
                // example, if 2 and 4 are removed while 3 and 5 are kept, 5 becomes 4, then 3 and
                // 4 become 2 and 3; ascending order would leave 2 and 4.
                previous.filter {
                    mutableNew.containsKey(it.imageId) == false
                }.sortedWith(ImageIndexDescComparator()).forEach { removedItem ->
                    NuguLogger.verbose("removedItem: " + removedItem.title + ", " + removedItem.selectedNumber)
                    mutableNew.values.filter {
                        it.selectedNumber > removedItem.selectedNumber
                    }.forEach {
                        it.selectedNumber--
                    }
                }

                // The whole new list is emitted, paired with the merged selection map.
                new to mutableNew
            }
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).bindProgressDialog(
            this
        ).doOnSuccess { (imageInfoList, selectedImageMap) ->
            imageListData.value = imageInfoList to (
                    selectedImageMap.map { it.value.selectedNumber }.maxOrNull() ?: 0)
            // On error neither the map nor the bucket id changes; the error goes to
            // errorEventSubject instead.
            _selectedImageMap = selectedImageMap
            selectedBucketId = bucketId
        }.subscribeBy(onError = {
            errorEventSubject.postEvent(it)
        }).addTo(destroyDisposables)
    }

    fun refreshSelectedBucket(context: Context, bucketId: String) {
        // Uses the current selection as the previous list, so the selection survives a bucket
        // switch.
        refreshImageList(context, _selectedImageMap.values.toList(), bucketId)
    }

    fun refreshAllImages(context: Context, bucketId: String) {
        // Uses the list held by ImageInfoStore as the previous list, so stored selections are
        // restored.
        refreshImageList(context, ImageInfoStore.imageInfoList, bucketId)
    }

    fun observeMediaChanges(context: Context, targetUri: Uri, visibleObserver: Observable<Boolean>) {
        ImageInfoStore.imageInfoStream.observeWhenVisibleAlwaysEmit(visibleObserver).subscribe {
            // Copies imageEditInfo from each emitted image onto the selected entry with the same
            // imageId.
            _selectedImageMap.forEach { entry ->
                val key = entry.key
                val value = entry.value

                if (it.imageId == key) {
                    value.imageEditInfo = it.imageEditInfo
                }
            }
        }.addTo(destroyDisposables)

        // throttleFirst handles the first change notification and drops any others for the next
        // 1500 ms.
        context.registerContentObserver(
            targetUri,
            true
        ).throttleFirst(
            1500L,
            TimeUnit.MILLISECONDS,
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe {
            val previousSelectedImages = _selectedImageMap
            val mutableSelectedImages = previousSelectedImages.toMutableMap()

            // Each selected image whose file is missing is removed, and every entry numbered above
            // it moves down by one. toMutableMap copies only the map, so this also renumbers the
            // ImageInfo objects the old map held.
            previousSelectedImages.values.filter {
                !ImageFileUtils.isExistingFile(it.path)
            }.forEach { removedItem ->
                mutableSelectedImages.values.filter {
                    it.selectedNumber > removedItem.selectedNumber
                }.forEach {
                    it.selectedNumber--
                }

                mutableSelectedImages.remove(removedItem.imageId)
            }

            _selectedImageMap = mutableSelectedImages

            // Reloads with the pruned selection as the previous list.
            refreshSelectedBucket(context, selectedBucketId)
        }.addTo(destroyDisposables)
    }

    /**
     * Does nothing when bucketRequest is null. Both queries run on the calling thread.
     */
    fun loadBuckets(context: Context) {
        if (bucketRequest != null) {
            val bucketList = bucketRequest.loadBuckets(context)

            // The all-images entry counts every image returned and uses the first one's path as
            // its cover, or an empty string if there are none.
            val images = imageRequester.queryImages(
                context,
                250,
                "ALL_BUCKET_ID"
            )

            // "모든 항목"을 담은 BucketItem을 생성합니다.
            val allImagesBucketItem = BucketItem(
                bucketId = "ALL_BUCKET_ID",
                bucketName = context.getString(
                    R.string.theme_bucket_list_all
                ),
                imageUrl = if (images.isEmpty()) "" else images[0].path,
                itemCount = images.size
            )

            // Bucket List의 가장 처음에 보이는 "모든 항목"을 추가합니다.
            bucketListData.value = listOf(allImagesBucketItem) + bucketList to selectedBucketId
        }
    }

    fun saveSelectedImages() {
        // Saves the selected images in the map's iteration order.
        ImageInfoStore.updateList(_selectedImageMap.map { it.value })
    }
}
