/*
 * Sets the viewModel and item variables on a row's binding and runs the bindings at once, so the
 * row shows its data before RecyclerView measures it.
 */
package com.skt.nugumobilebase.widget.recyclerview.adapter2

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.BR

@Suppress("unused")
class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: ViewModel, item: Any?) {
        binding.setVariable(BR.viewModel, viewModel)
        binding.setVariable(BR.item, item)
        binding.executePendingBindings()
    }

}
