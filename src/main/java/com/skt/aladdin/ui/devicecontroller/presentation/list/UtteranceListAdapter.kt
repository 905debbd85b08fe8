/*
 * Shows the view model's suggested utterances as a list that keeps itself current. The constructor
 * subscribes to the pocUtterances stream, and each non-null emission replaces the whole data set
 * and redraws every row.
 */
package com.skt.aladdin.ui.devicecontroller.presentation.list

import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

import com.skt.aladdin.model.network.pocutterance.PocUtterance
import com.skt.aladdin.ui.devicecontroller.presentation.DeviceControllerViewModel
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter

class UtteranceListAdapter(delegation: ViewModelHolder<DeviceControllerViewModel>) :
    LifecycleAdapter<UtteranceType, DeviceControllerViewModel>(delegation) {

    init {
        // Null emissions are skipped, so the previously shown list stays on screen.
        observe(delegation.viewModel.pocUtterances) { it?.let(::setUtterances) }
    }

    override fun createCreators(): Array<ItemKinds> = arrayOf(*UtteranceType.values())

    private fun setUtterances(list: List<PocUtterance.PocUtteranceData>) {
        dataSet.clear()
        dataSet.addItems(UtteranceType.UTTERANCE, list)
        // Needed because the rows are replaced wholesale; without it the view would keep showing
        // stale items.
        notifyDataSetChanged()
    }
}
