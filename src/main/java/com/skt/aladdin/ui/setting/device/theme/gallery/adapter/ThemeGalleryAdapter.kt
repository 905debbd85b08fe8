/*
 * Fills a RecyclerView with gallery images for one device's theme, taken from the view model's
 * image list, and marks items as unusable once the selection count reaches the theme's limit. Each
 * emission of imageListLiveData clears and rebuilds the whole data set, while setAllSelected and
 * updateImageInfo later change entries in place.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery.adapter

import com.skt.aladdin.ui.gallery.model.ImageInfo
import com.skt.aladdin.ui.image.cache.process.DeviceThemeRegistry
import com.skt.aladdin.ui.setting.device.theme.gallery.GalleryViewModel
import com.skt.aladdin.ui.setting.device.theme.gallery.holder.ThemeGalleryViewHolder
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class ThemeGalleryAdapter(deviceId: String, delegation: ViewModelHolder<GalleryViewModel>)
    : LifecycleAdapter<ThemeGalleryViewType, GalleryViewModel>(delegation){

    /**
     * Looked up once at construction; only its maxCount is read, on every list emission.
     */
    private val dataSource = DeviceThemeRegistry.getTheme(deviceId)

    init {
        // Null emissions are skipped. With maxCount 10, a count of 10 or more makes isCountOver
        // true, so every rebuilt item starts flagged as not usable.
        observe(delegation.viewModel.imageListLiveData) { value -> value ?: return@observe; val (list, count) = value;
            rebuildItems(list, count >= dataSource.maxCount)
        }
    }

    private fun rebuildItems(list: List<ImageInfo>, isCountOver: Boolean) = dataSet.run {
        clear()
        list.forEach {
            addItem(ThemeGalleryViewType.THEME_GALLERY, ThemeGalleryViewHolder.ImageParameter(isNotUsable = isCountOver, imageInfo = it))
        }
        this@ThemeGalleryAdapter.notifyDataSetChanged()
    }

    override fun createCreators(): Array<out ItemKinds> = ThemeGalleryViewType.values()

    fun setAllSelected(selected: Boolean) {
        // Flips the flag on the existing parameter objects in place, so a full refresh is needed
        // for bound holders to redraw.
        dataSet.getDataByKind(ThemeGalleryViewType.THEME_GALLERY).filterIsInstance(ThemeGalleryViewHolder.ImageParameter::class.java).forEach {
            it.isNotUsable = selected
        }
        notifyDataSetChanged()
    }

    fun updateImageInfo(imageInfoData: ImageInfo, position: Int) {
        // The do-while(false) block works as an early exit: a negative position, or an item that
        // is not an ImageParameter, breaks out with nothing updated or redrawn.
        startPosition@ do {
            val item = dataSet.getData(position.takeIf { it >= 0 } ?: break@startPosition) as? ThemeGalleryViewHolder.ImageParameter ?: break@startPosition
            // ImageParameter holds imageInfo as a val, so the entry is replaced with a copy that
            // keeps its isNotUsable flag.
            dataSet.updateData(position, item.copy(imageInfo = imageInfoData))
            notifyItemChanged(position)
        } while(false)
    }

}
