/*
 * Feeds service-action items into the shared binding adapter, where each item becomes one row of a
 * single view type. The enum's type id is the layout resource itself, so the adapter can use it
 * both to tell rows apart and to pick the layout to inflate.
 */
package com.skt.aladdin.ui.services.routine.action

import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.routine.network.data.ServiceActions
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter

class ActionListAdapter(
    lifecycleOwner: LifecycleOwner,
    viewModel: RoutineServiceActionsViewModel
) : BindingAdapter(lifecycleOwner, viewModel) {

    /**
     * Replaces the whole shown list, tagging every element as `LIST_ITEM`. An empty input yields
     * an empty list.
     */
    fun submitActions(list: List<ServiceActions.ServiceActionItem>) {
        submitList(BindingAdapter.Builder().apply {
            addAll(ViewType.LIST_ITEM, list)
        }.getItems())
    }

    enum class ViewType(@LayoutRes private val layoutRes: Int) : BindingAdapter.ViewType {
        LIST_ITEM(R.layout.holder_routine_service_action_item);

        /**
         * Returns the layout id so the activity's divider decoration can match rows by the same
         * value.
         */
        override fun typeId(): Int {
            return layoutRes
        }
    }
}
