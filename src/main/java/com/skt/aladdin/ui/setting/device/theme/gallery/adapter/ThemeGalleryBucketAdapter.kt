/*
 * Shows the list of image buckets from bucketListLiveData and highlights the one whose id matches
 * the id sent with the list. Each emission rebuilds the whole data set.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery.adapter

import com.skt.aladdin.ui.setting.device.theme.gallery.GalleryViewModel
import com.skt.aladdin.ui.setting.device.theme.gallery.data.BucketItem
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class ThemeGalleryBucketAdapter(delegation: ViewModelHolder<GalleryViewModel>)
    : LifecycleAdapter<ThemeGalleryViewType, GalleryViewModel>(delegation){

    init {
        // Null emissions are ignored.
        observe(delegation.viewModel.bucketListLiveData) { it?.let(this::selectBucket) }
    }

    private fun selectBucket(list: Pair<List<BucketItem>, String>) = dataSet.run {
        clear()
        // Sets the flag on the matching item inside the emitted list itself. When no id matches,
        // the items are added with their flags as they arrived.
        list.first.find { it.bucketId == list.second }?.let { selectItem ->
            selectItem.selected = true
        }
        addItems(ThemeGalleryViewType.THEME_GALLERY_BUCKET, list.first)
        this@ThemeGalleryBucketAdapter.notifyDataSetChanged()
    }

    override fun createCreators(): Array<out ItemKinds> = ThemeGalleryViewType.values()

}
