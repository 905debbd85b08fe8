/*
 * Renders one purchase order row and reports taps on it. bind fills the service name, order date,
 * payment type, price, status badge, product name and image from a PurchaseOrderInfo. Each tap
 * emits that same stored order into the shared subject. If the category code is unknown, or the
 * date, status, product list or image URL is missing, bind skips that view instead of clearing it.
 */
package com.skt.aladdin.ui.purchase.holder

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.skt.aladdin.R
import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import com.skt.aladdin.ui.purchase.model.PurchaseOrderInfo
import com.skt.aladdin.util.addComma
import com.skt.nugumobilebase.ui2.CommonImageStyle
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class PurchaseInfoHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Set in bind and read when a tap arrives, so each tap reports the order bound at that moment.
     */
    private lateinit var purchaseOrderInfo: PurchaseOrderInfo

    init {
        itemView.singleClick()
            .map { ViewHolderData(holderData = purchaseOrderInfo) }
            .subscribe(holderSubject)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: Item<*>) {
        (item.data as? PurchaseOrderInfo)?.let {
            purchaseOrderInfo = it

            // A code that matches no PurchaseCategory leaves the service name view unchanged.
            PurchaseCategory.findByCode(purchaseOrderInfo.contentsProviderTypeCode)
                ?.let {
                    itemView.findViewById<TextView>(R.id.tvPurchaseServiceName).text =
                        getString(it.labelResId)
                }

            purchaseOrderInfo.orderCreateDatetime?.let { orderCreateDatetime ->
                if (orderCreateDatetime.length >= 8) {
                    itemView.findViewById<TextView>(R.id.tvPurchaseOrderDate).text =
                        DateUtils.reformat(
                            orderCreateDatetime.substring(0, 8),
                            "yyyyMMdd",
                            "yyyy.MM.dd"
                        )
                } else {
                    itemView.findViewById<TextView>(R.id.tvPurchaseOrderDate).text = orderCreateDatetime
                }
            }

            // Assigned even when paymentTypeName is null, which sets the text to null.
            itemView.findViewById<TextView>(R.id.tvPurchasePaymentType).text =
                purchaseOrderInfo.paymentTypeName

            // The discounted amount takes precedence over the order amount
            try {
                itemView.findViewById<TextView>(R.id.tvPurchasePrice).text =
                    (purchaseOrderInfo.discountAmount ?: purchaseOrderInfo.orderAmount)?.let {
                        it.toLong().addComma(true)
                    }
            } catch (e: NumberFormatException) {
                NuguLogger.logException(e)
            }

            purchaseOrderInfo.orderStatusName?.let { orderStatusName ->
                itemView.findViewById<TextView>(R.id.tvPurchaseOrderState).text = orderStatusName
                itemView.findViewById<TextView>(R.id.tvPurchaseOrderState)
                    .setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (orderStatusName.length >= 6).pick(8, 12).toFloat()
                    )
                itemView.findViewById<TextView>(R.id.tvPurchaseOrderState)
                    .setBackgroundColor(
                        purchaseOrderInfo.orderStatusColor?.let {
                            Color.parseColor(it)
                        } ?: ContextCompat.getColor(itemView.context, R.color.commonBgDarkGrey)
                    )
            }

            // With 3 items, ext is purchase_list_multiple_product formatted with 2 and appended to
            // the first product's name. With 0 or 1 item, ext is empty.
            val productCount = purchaseOrderInfo.deliveryOrderItemList?.size ?: 0
            val ext = if (productCount > 1) {
                getFormattedString(R.string.purchase_list_multiple_product, productCount - 1)
            } else {
                ""
            }

            // Only the first item's name and image are shown. An empty or null list leaves both
            // views untouched.
            purchaseOrderInfo.deliveryOrderItemList?.run {
                firstOrNull()?.let { orderInfo ->
                    itemView.findViewById<TextView>(R.id.tvPurchaseProductName).text =
                        orderInfo.productName + ext

                    orderInfo.productImageUrl?.let { url ->
                        itemView.findViewById<ImageView>(R.id.ivPurchase).setImageData(
                            url,
                            errorImage = CommonImageStyle.COMMON_BORDERLESS_SMALL
                        )
                    }
                }
            }
        }
    }

    /**
     * PurchaseViewType.PURCHASE_INFO uses this factory to inflate holder_purchase_info without
     * attaching it.
     */
    class PurchaseInfoHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            val itemView = inflater.inflate(R.layout.holder_purchase_info, parent, false)
            return PurchaseInfoHolder(itemView, holderSubject)
        }
    }
}
