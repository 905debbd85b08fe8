/*
 * Keeps a device theme's photo list in sync with the view model and shows it as three kinds of
 * rows: photos first, then an add-photo row and an information row. Each observer in the init
 * block rebuilds the rows, patches them in place or just redraws them. updateAddButton inserts the
 * add row while the photo count is below photoSource.maxCount. Drag moves from
 * ThemeListTouchCallback arrive in onRangeChanged, which reorders dataSet.items and reports each
 * swapped pair of images to the view model.
 */
package com.skt.aladdin.ui.setting.device.theme.list.callback

import com.skt.aladdin.ui.image.cache.process.DeviceThemeRegistry
import com.skt.aladdin.ui.gallery.model.ImageInfo
import com.skt.aladdin.ui.gallery.source.ImageSource
import com.skt.aladdin.ui.setting.device.theme.list.ThemeListViewModel
import com.skt.aladdin.ui.setting.device.theme.list.holder.PhotoHolder
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import java.util.Collections

class ThemeListAdapter(deviceId:String, delegation: ViewModelHolder<ThemeListViewModel>):
    LifecycleAdapter<ThemeListItem, ThemeListViewModel>(delegation) , ThemeSelectionListener {

    /**
     * Kept as a field so that swapPhotoIds can reach the view model after construction.
     */
    private val delegation3 = delegation

    /**
     * Theme settings for this device; its scale goes into every PhotoParameter and its maxCount
     * limits the add row.
     */
    private var photoSource = DeviceThemeRegistry.getTheme(deviceId)

    init {
        delegation.viewModel.apply {
            // A null value is skipped. Otherwise the whole list is rebuilt from the loaded photos.
            observe(getThemePhotos()) { vo -> vo ?: return@observe;
                setLocalPhotos(vo.images)
            }
            observe(getUpdatedList()) { updatedList -> updatedList ?: return@observe;
                setUploadedPhotos(updatedList)
            }
            observe(getLocalPhotoList()) { updatedList -> updatedList ?: return@observe;
                // 업로드된 파일의 fileId 를 로컬 파일 정보에 반영한다.
                assignRemoteNames(updatedList)
            }
            // Every listed entry removes the matching local photo row by imageId.
            observe(getUploadedList()) { needRemoveList -> needRemoveList ?: return@observe;
                needRemoveList.forEach { photoAttachmentVo ->
                    removePhotoById(photoAttachmentVo.imageId)
                }
            }
            // Nothing changes in the data here; the list is only redrawn.
            observe(getUploadError()) { it ?: return@observe;
                notifyDataSetChanged()
            }
        }
    }

    private fun removePhotoById(id:Long){
        // Only rows whose photo is a local file are looked at, so a remote photo that shares the
        // id stays.
        val photoList = dataSet.getDataByKind(ThemeListItem.THEME_LIST_PHOTO)
            .filterIsInstance<PhotoHolder.PhotoParameter>()
            .filter { it.photoItem.isLocalFile }

        photoList?.forEach { photo ->
            if ((photo.photoItem as? ImageInfo)?.imageId == id) {
                removePhotoAt(dataSet.indexOfData(photo))
            }
        }
    }

    fun removePhotoAt(index:Int) {
        // A negative index does nothing, so a missing row cannot start a removal.
        if(index < 0){
            return
        }
        dataSet.removeAt(index)
        notifyItemRemoved(index)
        // Removing a photo can bring the count below maxCount, so the add row may come back and
        // needs its own insert notice.
        var (added, idx) = updateAddButton()
        if(added && idx != null){
            notifyItemInserted(idx)
        }
    }

    /**
     * Does nothing if an add row already exists. Otherwise, with maxCount 10 and 9 photos, it
     * inserts the row at the information row's index, or at index 9 if that row is absent or at 0,
     * and returns (true, index). In every other case it returns (false, null).
     */
    private fun updateAddButton(): Pair<Boolean,Int?>{
        val kind = ThemeListItem.THEME_LIST_ADD_PHOTO
        val addPhotoIdx = dataSet.indexOfKind(kind)
        val noticeIdx = dataSet.indexOfKind(ThemeListItem.THEME_LIST_INFORMATION)
        if(addPhotoIdx < 0){
            val itemList = dataSet.getDataByKind(ThemeListItem.THEME_LIST_PHOTO)
            if(itemList.size < photoSource.maxCount){
                if(noticeIdx > 0){
                    dataSet.insertItem(noticeIdx, kind, photoSource)
                }else{
                    dataSet.insertItem(itemList.size, kind, photoSource)
                }
                return true to if(noticeIdx > 0) noticeIdx else itemList.size
            }
        }
        return false to null
    }

    private fun setUploadedPhotos(photoList: List<ImageSource>){
        // 새로운 사진들이 올라가는 경우에 이 위치에 추가해 주기
        val photoParams = dataSet.getDataByKind(ThemeListItem.THEME_LIST_PHOTO)
            .filterIsInstance<PhotoHolder.PhotoParameter>()
        // New uploads take the place of everything from the first photo without an uploaded id to
        // the end. With rows [up, up, local, local, add, info], startPos is 2 and four rows are
        // removed. If there is no such photo, the position right after the photos is used.
        val startPos = photoParams
            .asSequence()
            .filter { it -> it.photoItem.uploadedFileId.isNullOrBlank() }
            .firstOrNull().run {
                if(this != null){
                    dataSet.indexOfData(this)
                }else{
                    photoParams.size
                }
            }
        val removeCount = dataSet.size() - startPos
        dataSet.removeRange(startPos, removeCount)

        val itemList = photoList.map {
            PhotoHolder.PhotoParameter(photoSource.scale,true,it)
        }.toList()
        dataSet.insertItems(startPos, ThemeListItem.THEME_LIST_PHOTO, itemList)

        updateAddButton()

        // The information row is added last because removeRange has just cleared it along with the
        // rows after startPos.
        dataSet.addItem(ThemeListItem.THEME_LIST_INFORMATION,photoSource.maxCount)

        notifyDataSetChanged()
    }

    private fun setLocalPhotos(photoList: List<ImageSource>?){
        // reset all & add default UI
        dataSet.clear()
        val itemList = photoList?.map {
            PhotoHolder.PhotoParameter(photoSource.scale, false, it)
        }?.toList() ?: listOf()

        dataSet.addItems(ThemeListItem.THEME_LIST_PHOTO, itemList)

        updateAddButton()

        dataSet.addItem(ThemeListItem.THEME_LIST_INFORMATION,photoSource.maxCount)

        notifyDataSetChanged()
    }

    fun getPhotoItems(): List<ImageSource> {
        return dataSet.getDataByKind(ThemeListItem.THEME_LIST_PHOTO)
            .filterIsInstance<PhotoHolder.PhotoParameter>()
            .map {
                it.photoItem
            }
    }

    fun getLocalPhotos(): List<ImageInfo> = getPhotoItems().filterIsInstance<ImageInfo>()

    /**
     * Counts every photo-kind row, including rows whose data is not a PhotoParameter.
     */
    fun getPhotoCount(): Int = dataSet.getDataByKind(ThemeListItem.THEME_LIST_PHOTO).size

    fun setAllChecked(isChecked:Boolean) {
        val fileList = dataSet.getDataByKind(ThemeListItem.THEME_LIST_PHOTO)
            .filterIsInstance<PhotoHolder.PhotoParameter>()
        // An empty list causes no redraw.
        if(fileList.isNotEmpty()){
            fileList.forEach {
                it.isEditMode = isChecked
            }
            notifyDataSetChanged()
        }
    }

    fun getUploadedFileIdCount(): Int = getUploadedFileIds().size

    /**
     * Only remote photos with a non-null uploaded id count; a blank id is still included.
     */
    fun getUploadedFileIds(): List<String> = getPhotoItems().filterNot { it.isLocalFile }.mapNotNull { it.uploadedFileId }

    fun getUploadedRemotePhotos(): List<ImageSource> = getPhotoItems().filterNot { it.isLocalFile }.filter { it.uploadedFileId != null }

    override fun createCreators(): Array<out ItemKinds> {
        return arrayOf(*ThemeListItem.values())
    }

    override fun onThemeSelected(position: Int) {
    }

    override fun onRangeChanged(from: Int, to: Int) {
        val list = dataSet.items
        // The item is moved one step at a time by swapping neighbours. For example, from 1 to 3
        // swaps (1,2) and then (2,3), so the item ends at 3 and the rows in between move up by
        // one.
        if (from < to) { // down
            for (i in from until to) {
                val src = (list[i].data as? PhotoHolder.PhotoParameter)?.photoItem as? ImageInfo
                val target = (list[i + 1].data as? PhotoHolder.PhotoParameter)?.photoItem as? ImageInfo
                swapPhotoIds(src, target)
                Collections.swap(list, i, i + 1)
            }
        } else {
            for (i in from downTo to + 1) { // up
                val src = (list[i].data as? PhotoHolder.PhotoParameter)?.photoItem as? ImageInfo
                val target = (list[i - 1].data as? PhotoHolder.PhotoParameter)?.photoItem as? ImageInfo
                swapPhotoIds(src, target)
                Collections.swap(list, i, i - 1)
            }
        }

        notifyItemMoved(from,to)
    }

    /**
     * The view model hears of the swap only when both rows hold an ImageInfo.
     */
    private fun swapPhotoIds(src: ImageInfo?, target: ImageInfo?) {
        if (src != null && target != null) {
            delegation3.viewModel.updateEditInfo(src,target)
        }
    }

    /**
     * For each local image, copies the fileId from the update with the same imageId. A null fileId
     * leaves the current value unchanged.
     */
    private fun assignRemoteNames(updatedList: List<ImageInfo>) {
        dataSet.getDataByKind(ThemeListItem.THEME_LIST_PHOTO)
            .filterIsInstance<PhotoHolder.PhotoParameter>()
            .map { it.photoItem }.filterIsInstance<ImageInfo>()
            .filter { it.isLocalFile  }
            .forEach { file ->
                updatedList.find { it.imageId == file.imageId }?.let { updatedData ->
                    updatedData.fileId?.let { file.fileId = it }
                }
            }

        notifyDataSetChanged()
    }
}
