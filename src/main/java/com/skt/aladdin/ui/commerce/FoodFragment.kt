/*
 * Base fragment for food menus. It inflates food_fragment and attaches the subclass's foodAdapter
 * to that layout's recycler view once the view exists. The subclass also supplies the view model,
 * and the fragment itself serves as lifecycle owner.
 */
package com.skt.aladdin.ui.commerce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.food.menu.FoodMenuBaseAdapter
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView

abstract class FoodFragment : BaseFragment(), ViewModelHolder<FoodCheckoutViewModel> {

    abstract val foodAdapter: FoodMenuBaseAdapter<*>

    override val lifecycleOwner: LifecycleOwner get() = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.food_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // foodAdapter is first read here, so the subclass must have it ready by onViewCreated.
        requireView().findViewById<BaseRecyclerView>(R.id.recyclerView).adapter = foodAdapter
    }
}
