/*
 * Holds a shopping list made of one header row, a title row, and then either product rows or an
 * empty placeholder. bindProductItems rebuilds the whole data set. updateHeader swaps only the
 * header row's data in place and stores it so that later rebuilds keep it.
 */
package com.skt.aladdin.ui.shopping.header

import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.ui.services.shopping.model.ShoppingHeader
import com.skt.aladdin.ui.services.shopping.model.ShoppingProductItem
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter

class ShoppingHeaderAdapter(
    private val headerKind: ShoppingHeaderKind
) : ItemAdapter<ShoppingHeaderKind>() {
    override fun createCreators() = ShoppingHeaderKind.values()

    private var header: ShoppingHeader? = null

    // Releases the adapter's subscriptions
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    private val disposables by lazy {
        io.reactivex.disposables.CompositeDisposable()
    }

    // Rebuilds the list: header, title, then the products or an empty placeholder
    fun bindProductItems(productItems: List<ShoppingProductItem>) {
        header.let { header ->
            dataSet.clear()
            // With no header stored yet, the header kind is added without data so that its row
            // still exists for updateHeader to find.
            header?.let {
                dataSet.addItem(headerKind, header)
            } ?: dataSet.addKind(headerKind)
            dataSet.addKind(ShoppingHeaderKind.TITLE)

            if (productItems.isNullOrEmpty()) {
                dataSet.addKind(ShoppingHeaderKind.EMPTY)
            } else {
                dataSet.addItems(
                    ShoppingHeaderKind.PRODUCT,
                    productItems
                )
            }
            notifyDataSetChanged()
        }
    }

    fun updateHeader(header: ShoppingHeader) {
        this.header = header

        // Relies on a prior bindProductItems having added the headerKind row; that row is always
        // added first, so index is 0 and only that row is redrawn.
        val index = dataSet.indexOfKind(headerKind)
        dataSet.updateData(index, header)
        notifyItemChanged(index)
    }
}
