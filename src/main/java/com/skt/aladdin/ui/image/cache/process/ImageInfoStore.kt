/*
 * Holds the current list of selected images in a replaying subject and republishes it, tagged with
 * the kind of change, whenever the list is replaced, cleared or edited. Removal, edit and shift
 * calls change the ImageInfo objects of the stored list in place and then re-emit, so subscribers
 * and imageInfoList share those objects. history subscribers get the latest value on subscribe and
 * are called on the Android main thread, while imageInfoStream carries each edited item
 * separately.
 */
package com.skt.aladdin.ui.image.cache.process

import com.skt.aladdin.ui.gallery.model.ImageInfo
import io.reactivex.schedulers.Schedulers
import com.skt.nugumobilebase.holder.ValueHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject

object ImageInfoStore {

    /**
     * Values are wrapped in a holder so a cleared state can be stored, since an RxJava 2 subject
     * cannot emit null.
     */
    private val historySubject = BehaviorSubject.create<ValueHolder<Pair<ImageUpdateType, List<ImageInfo>>>>()
    private val imageInfoSubject = BehaviorSubject.create<ImageInfo>()

    val history: Observable<Pair<ImageUpdateType, List<ImageInfo>>> =
        historySubject.map(HistoryMapper).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        )

    val imageInfoStream: Observable<ImageInfo> =
        imageInfoSubject.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        )

    /**
     * Read synchronously from the latest stored value; it is empty before any update and after
     * clearHistory.
     */
    val imageInfoList: List<ImageInfo>
        get() = historySubject.value?.value?.second ?: emptyList()

    fun clearHistory() {
        historySubject.onNext(ValueHolder(null))
    }

    fun removeImageInfo(imageInfo: ImageInfo?) {
        val target = imageInfo ?: return
        val curNum = target.selectedNumber
        val working = historySubject.value?.value?.second?.toMutableList()
        if (working != null) {
            // After a removal the numbers close up. With numbers 1, 2 and 3, removing the item
            // numbered 2 turns the item numbered 3 into 2.
            working.removeAll {
                it.imageId == target.imageId
            }
            working.filter {
                it.selectedNumber > curNum
            }.forEach {
                it.selectedNumber--
            }
            historySubject.onNext(ValueHolder(ImageUpdateType.REMOVE to working))
        }
    }

    /**
     * Exchanges the two selectedNumber values in place and emits nothing on either subject.
     */
    fun swapNumbers(fromInfo: ImageInfo, toInfo: ImageInfo) {
        val fromNum = toInfo.selectedNumber
        val toNum = fromInfo.selectedNumber
        toInfo.selectedNumber = toNum
        fromInfo.selectedNumber = fromNum
    }

    fun updateEditInfo(editInfo: ImageInfo) {
        editInfo.also {
            val working = historySubject.value?.value?.second
            if (working != null) {
                // Only the last entry with the same imageId is updated. If none matches, history
                // is not re-emitted, yet editInfo is still pushed on imageInfoSubject.
                val target = working.findLast {
                    it.imageId == editInfo.imageId
                }
                if (target != null) {
                    target.imageEditInfo = editInfo.imageEditInfo
                    historySubject.onNext(ValueHolder(ImageUpdateType.UPDATE_EDIT_INFO to working))
                }
            }
        }.also {
            imageInfoSubject.onNext(it)
        }
    }

    /**
     * Adds offset to every stored item, so an offset of -1 turns 1, 2, 3 into 0, 1, 2. It does
     * nothing while no list is stored.
     */
    fun shiftNumbers(offset: Int) {
        val working = historySubject.value?.value?.second
        if (working != null) {
            working.forEach {
                it.selectedNumber += offset
            }
            historySubject.onNext(ValueHolder(ImageUpdateType.UPDATE_NUMBER to working))
        }
    }

    fun updateList(list: List<ImageInfo>) {
        historySubject.onNext(ValueHolder(ImageUpdateType.UPDATE_LIST to list))
    }

    // An empty holder maps to NONE with an empty list.
    private object HistoryMapper : Function<ValueHolder<Pair<ImageUpdateType, List<ImageInfo>>>, Pair<ImageUpdateType, List<ImageInfo>>> {
        override fun apply(it: ValueHolder<Pair<ImageUpdateType, List<ImageInfo>>>): Pair<ImageUpdateType, List<ImageInfo>> {
            val history = it.value
            return (history?.first ?: ImageUpdateType.NONE) to (history?.second ?: emptyList())
        }
    }
}
