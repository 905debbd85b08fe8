/*
 * Turns the view model's feature list into recycler rows, where every row is a TMAP_CAR item.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tmapforcarlist.adapter

import com.skt.aladdin.ui.deviceconnection.ui.tmapforcarlist.TmapForCarListViewModel
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter

class TmapCarListAdapter(delegation: ViewModelHolder<TmapForCarListViewModel>)
    : LifecycleAdapter<TmapCarItemType, TmapForCarListViewModel>(delegation) {

    init {
        // Null emissions are skipped, so the rows already shown stay until a non-null list
        // arrives.
        observe(delegation.viewModel.features) { it ?: return@observe; updateFeatures(it) }
    }

    private fun updateFeatures(list: List<DeviceFeature>) {
        // The whole data set is replaced rather than merged, so an empty list leaves no rows, and
        // notifyDataSetChanged then redraws everything.
        dataSet.clear()
        dataSet.addItems(TmapCarItemType.TMAP_CAR, list)
        notifyDataSetChanged()
    }

    override fun createCreators(): Array<TmapCarItemType> {
        return TmapCarItemType.values()
    }

}
