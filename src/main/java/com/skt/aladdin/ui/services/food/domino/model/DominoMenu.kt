package com.skt.aladdin.ui.services.food.domino.model

import androidx.annotation.Keep
import com.skt.aladdin.ui.services.food.model.ExpandableFoodItem
import com.skt.nugumobilebase.network.ServerQualifier
import kotlin.math.max

@Keep
data class DominoMenu(
    val doughTypes: List<DominoDoughType>? = null,
    val price: Long,
    val productDesc: String? = null,
    val productId: String,
    val productImgUrl: String? = null,
    val productName: String,
    val sizeTypes: List<DominoSizeType>? = null
): ExpandableFoodItem() {

    @ServerQualifier
    var subCode: String? = null

    @ServerQualifier
    var doughType: DominoDoughType? = null

    @ServerQualifier
    var sizeType: DominoSizeType? = null

    @ServerQualifier
    var productCount: Int = 1
        get() = max(1, field) // 1개 이상 주문

    fun toDominoMyMenu(): DominoMyMenu =
        DominoMyMenu(
            defaultAmount = (doughType?.value ?: 0L) + (sizeType?.value ?: 0L) + price,
            doughName = doughType?.name ?: "",
            doughType = doughType?.code ?: "",
            null,
            null,
            null,
            productCount = productCount,
            productDesc = productDesc,
            productId = productId,
            productImgUrl = productImgUrl,
            productName = productName,
            sizeName = sizeType?.name ?: "",
            sizeType = sizeType?.code ?: "",
            subCode = subCode
        )
}
